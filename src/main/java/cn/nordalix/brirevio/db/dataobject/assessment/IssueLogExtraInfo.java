package cn.nordalix.brirevio.db.dataobject.assessment;

/**
 * One changed field of an assessment issue log; same fields as the collaboration module's.
 */
public class IssueLogExtraInfo extends cn.nordalix.brirevio.db.dataobject.collaboration.IssueLogExtraInfo {
}
