package com.tf.AutoBackup;

public final class R {
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int menu_settings=0x7f040001;
        public static final int title_activity_main=0x7f040002;
        public static final int enabled=0x7f040003;
        public static final int select_files=0x7f040004;
        public static final int backup_files=0x7f040005;
    }
    public static final class menu {
        public static final int activity_main=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int file_icon_listcheck=0x7f030001;
    }
    public static final class id {
        public static final int lblEnabledCaption=0x7f080000;
        public static final int chkEnabled=0x7f080001;
        public static final int horizontalRule=0x7f080002;
        public static final int btnSelectFiles=0x7f080004;
        public static final int btnBackupFiles=0x7f080005;
        public static final int linearLayout=0x7f080003;
        public static final int lstFiles=0x7f080006;
        public static final int lblSelectedFilesCaption=0x7f080007;
        public static final int chkFileEnabled=0x7f080008;
        public static final int imgFileIcon=0x7f080009;
        public static final int lblSourceFile=0x7f08000a;
        public static final int lblFileType=0x7f08000b;
        public static final int lblSourceFileName=0x7f08000c;
        public static final int menu_settings=0x7f08000d;
    }
    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int icn_folder_icon=0x7f020002;
        public static final int icn_unknown_file_icon=0x7f020003;
        public static final int transparent=0x7f020004;
    }
    public static final class dimen {
        public static final int padding_small=0x7f060000;
        public static final int padding_medium=0x7f060001;
        public static final int padding_large=0x7f060002;
    }
    public static final class attr {
    }
}
