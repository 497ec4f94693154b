/*
 * Pairs a list of checker records with a list of User records in one response, on top of
 * BaseBizResponse. The two lists are stored independently, and nothing matches their entries or
 * their lengths.
 */
package cn.nordalix.lorrovex.domain.response;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskChecker;
import cn.nordalix.network.response.BaseBizResponse;

import java.util.List;

public class PosterCheckerListResponse extends BaseBizResponse {
    private List<NodeTaskChecker> checker;
    private List<User> user;

    public List<NodeTaskChecker> getChecker() {
        return this.checker;
    }

    public List<User> getUser() {
        return this.user;
    }

    public void setChecker(List<NodeTaskChecker> list) {
        this.checker = list;
    }

    public void setUser(List<User> list) {
        this.user = list;
    }
}
