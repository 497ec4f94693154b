package cn.nordalix.brirevio.db.dataobject.common;

/**
 * A file kept in a custom attachment field; stored as JSON with the same fields as DocumentFileInfo.
 */
public class CustomAttachment extends DocumentFileInfo {
}
