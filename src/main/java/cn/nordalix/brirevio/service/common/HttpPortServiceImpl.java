/*
 * Keeps a last-update time in seconds for each port key and up to two target strings, stored as
 * HttpPort rows. findHttpPort builds the lookup that saveHttpPort and getUpdatedSecond share.
 * deleteHttpPort builds the same filter but deletes every match. Saving reuses the found row or
 * creates a new one, then writes it with insertOrReplace.
 */
package cn.nordalix.brirevio.service.common;

import android.content.Context;

import cn.nordalix.brirevio.db.dataobject.HttpPortDao;
import cn.nordalix.brirevio.db.dataobject.common.HttpPort;
import cn.nordalix.util.common.ListUtil;

import java.util.List;

import app.db.UserDatabase;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/http_port")
public class HttpPortServiceImpl implements HttpPortService {

    private Context context;

    private HttpPort findHttpPort(String portKey, String... targets) {
        QueryBuilder<HttpPort> qb = httpPortDao().queryBuilder();
        qb.where(HttpPortDao.Properties.Port_key.eq(portKey));
        // Only the first two targets become filters, on Target1 and Target2, and any further ones
        // are ignored. With null or no targets, every row with the port key matches, whatever its
        // targets are.
        if (targets != null) {
            for (int i = 0; i < targets.length; i++) {
                if (i == 0) {
                    qb.where(HttpPortDao.Properties.Target1.eq(targets[i]));
                }
                if (i == 1) {
                    qb.where(HttpPortDao.Properties.Target2.eq(targets[i]));
                }
            }
        }
        List<HttpPort> ports = qb.build().list();
        // When several rows match, the first one returned is used. No ordering is set, so which
        // row comes first is not fixed.
        if (!ListUtil.isEmpty(ports)) {
            return ports.get(0);
        } else {
            return null;
        }
    }

    private HttpPortDao httpPortDao() {
        return UserDatabase.getInstance().getDaoSession().getHttpPortDao();
    }

    @Override
    public void saveHttpPort(String portKey, Long updatedSecond, String... targets) {
        HttpPort httpPort = findHttpPort(portKey, targets);
        // A new row copies the key and the first two targets. An existing row keeps those fields,
        // and only its time changes.
        if (httpPort == null) {
            httpPort = new HttpPort();
            httpPort.setPort_key(portKey);
            if (targets != null) {
                for (int i = 0; i < targets.length; i++) {
                    if (i == 0) {
                        httpPort.setTarget1(targets[i]);
                    }
                    if (i == 1) {
                        httpPort.setTarget2(targets[i]);
                    }
                }
            }
        }
        httpPort.setUpdated_second(updatedSecond);
        // An existing row is overwritten through its primary key, and a new row is inserted.
        httpPortDao().insertOrReplaceInTx(httpPort);
    }

    @Override
    public long getUpdatedSecond(String portKey, String... targets) {
        HttpPort httpPort = findHttpPort(portKey, targets);
        if (httpPort != null) {
            return httpPort.getUpdated_second();
        }
        // Returns 0 when no row matches, which cannot be told apart from a stored time of 0.
        return 0;
    }

    @Override
    public void deleteHttpPort(String portKey, String... targets) {
        // Uses the same filter as findHttpPort. A call that passes fewer targets deletes every row
        // sharing the given leading values. A call with none deletes all rows for the port key.
        QueryBuilder<HttpPort> qb = httpPortDao().queryBuilder();
        qb.where(HttpPortDao.Properties.Port_key.eq(portKey));
        if (targets != null) {
            for (int i = 0; i < targets.length; i++) {
                if (i == 0) {
                    qb.where(HttpPortDao.Properties.Target1.eq(targets[i]));
                }
                if (i == 1) {
                    qb.where(HttpPortDao.Properties.Target2.eq(targets[i]));
                }
            }
        }
        DeleteQuery<HttpPort> query = qb.buildDelete();
        // Deletes in SQL without detaching entities that are already loaded.
        query.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
