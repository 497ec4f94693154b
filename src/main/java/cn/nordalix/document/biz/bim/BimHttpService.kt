/*
 * Runs an embedded AndServer HTTP server inside an Android service, bound to the device's local IP
 * on a fixed port, and turns its lifecycle into notifications. onCreate only builds the server;
 * onStartCommand starts it, or re-posts the started notification with the bound address if it is
 * already running. onDestroy shuts it down, and the listener maps started, error and stopped
 * events to notifier calls. The service cannot be bound, since onBind returns null.
 */
package cn.nordalix.document.biz.bim

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.Server
import network.NetworkHelper
import java.util.concurrent.TimeUnit

class BimHttpService : Service() {

    companion object {
        private const val SERVER_PORT = 8765
    }

    /**
     * Built once in onCreate and reused by every later start command.
     */
    private var server: Server? = null

    override fun onCreate() {
        server = AndServer.serverBuilder(this)
            .inetAddress(NetworkHelper.getLocalIpAddress())
            .port(SERVER_PORT)
            .timeout(30, TimeUnit.SECONDS)
            .listener(object : Server.ServerListener {
                override fun onStarted() {
                    // The address is read back from the built server, so the notification shows
                    // the address the server was configured with.
                    val addr = server!!.inetAddress.hostAddress
                    BimNotifications.serverNotifier.notifyServerStarted(this@BimHttpService, addr!!)
                }

                override fun onException(e: Exception) {
                    BimNotifications.serverNotifier.notifyServerError(this@BimHttpService, e.message)
                }

                override fun onStopped() {
                    BimNotifications.serverNotifier.notifyServerStopped(this@BimHttpService)
                }
            })
            .build()
    }

    override fun onDestroy() {
        stopServer()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        updateServerState()
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and onStartCommand again and so starts a fresh server.
        return Service.START_STICKY
    }

    private fun updateServerState() {
        // Start commands can arrive repeatedly, so a running server is not started a second time.
        if (server!!.isRunning) {
            val ip = server!!.inetAddress.hostAddress
            BimNotifications.serverNotifier.notifyServerStarted(this, ip!!)
        } else {
            server!!.startup()
        }
    }

    private fun stopServer() {
        server!!.shutdown()
    }
}
