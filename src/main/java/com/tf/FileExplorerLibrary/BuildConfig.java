package com.tf.FileExplorerLibrary;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
