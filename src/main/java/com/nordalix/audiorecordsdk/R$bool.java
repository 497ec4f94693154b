/*
 * Gives integer IDs for boolean resources, whose values are read at run time through these IDs.
 */
package com.nordalix.audiorecordsdk;

public final class R$bool {
		public static final int abc_action_bar_embed_tabs=0x7f050000;
		public static final int abc_config_actionMenuItemAllCaps=0x7f050001;
		/**
		 * Type byte 05; the index jumps from 1 to 4, so IDs cannot be counted from one another.
		 */
		public static final int enable_system_alarm_service_default=0x7f050004;
		public static final int enable_system_foreground_service_default=0x7f050005;
		public static final int enable_system_job_service_default=0x7f050006;
		public static final int growingio_enable=0x7f050007;
		public static final int login_is_show_by_verify=0x7f05000a;
		public static final int mtrl_btn_textappearance_all_caps=0x7f05000f;
		public static final int show_feedback=0x7f050010;
		public static final int workmanager_test_configuration=0x7f050011;
	}
