/*
 * Chooses server hosts. resolveHost keeps the current host only for debug keys, and getBaseUrl
 * sends every listed enterprise host to one shared files host.
 */
package cn.nordalix.brirevio.helper

import app.name.CombineNameHelper

object HostUrls {

    // Hosts that share the common upload host
    private val knownHosts: List<String>
        get() = listOf(
            "https://main.vendor-one.example",
            "https://staging.client-one.example",
            "https://portal.client-two.example",
            "https://www.vendor-two.example",
            "https://lab.vendor-two.example",
            "https://site.client-three.example"
        )


    /**
     * A null key, or a key without the text devtest, falls back to the fixed main host.
     */
    fun resolveHost(currentHost: String, debugPriKey: String?): String {
        return if (debugPriKey?.contains("devtest") == true)
            currentHost
        else
            "https://main.vendor-one.example"
    }

    /**
     * The enterprise name must equal a listed host exactly to get the shared files host; any other
     * name is returned unchanged.
     */
    fun getBaseUrl(): String {
        val currentUrl = CombineNameHelper.getEnterpriseName()
        return if (knownHosts.contains(currentUrl)) "https://files.main.vendor-one.example" else currentUrl
    }

}
