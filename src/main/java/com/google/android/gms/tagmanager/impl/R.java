package com.google.android.gms.tagmanager.impl;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int tagmanager_preview_dialog_button;
        public static final int tagmanager_preview_dialog_message;
        public static final int tagmanager_preview_dialog_title;

        // Assigned in a static block so the ids are not inlined as compile-time constants.
        static {
            tagmanager_preview_dialog_button = 0x7f11014d;
            tagmanager_preview_dialog_message = 0x7f11014e;
            tagmanager_preview_dialog_title = 0x7f11014f;
        }

        private string() {
        }
    }
}
