/*
 * Adds nothing to the support library's FileProvider; all behavior is inherited.
 */
package com.mivorio.dev700274.app905899;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
