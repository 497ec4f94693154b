// Stand-in for Umeng push UMessage: a received push message with its extra fields.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public Map<String, String> extra;
}
