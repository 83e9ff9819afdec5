package com.tf.FileExplorerLibrary;

public final class R {
    public static final class string {
        public static int app_name=0x7f040000;
    };
    public static final class style {
        public static int AppBaseTheme=0x7f050000;
        public static int AppTheme=0x7f050001;
    }
    public static final class drawable {
        public static int ic_launcher=0x7f020001;
		public static int icn_folder_icon=0x7f020002;
    }
}
