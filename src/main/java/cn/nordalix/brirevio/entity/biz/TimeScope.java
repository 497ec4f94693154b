package cn.nordalix.brirevio.entity.biz;

/**
 * A time range in milliseconds used by issue filters. A null bound is open; both null means
 * "no time set".
 */
public class TimeScope {
    private Long begin;
    private Long end;

    public TimeScope() {
    }

    public TimeScope(Long begin, Long end) {
        this.begin = begin;
        this.end = end;
    }

    public Long getBegin() {
        return begin;
    }

    public void setBegin(Long begin) {
        this.begin = begin;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }
}
