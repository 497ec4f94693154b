/*
 * Carries the reply to getPosterCheckerList in PrireRioApi as two independent lists, one of
 * OwnerTaskChecker rows and one of User rows.
 */
package cn.nordalix.prirerio.domain.response;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskChecker;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class PosterCheckerListResponse extends BaseBizResponse {

    /**
     * Nothing here pairs checker entries with user entries by position or id, and the two lists
     * may differ in length.
     */
    private List<OwnerTaskChecker> checker;
    private List<User> user;

    public List<OwnerTaskChecker> getChecker() {
        return checker;
    }

    public List<User> getUser() {
        return user;
    }

    public void setChecker(List<OwnerTaskChecker> checker) {
        this.checker = checker;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

}
