/*
 * A FileProvider subclass with no added behaviour; it serves content URIs exactly as FileProvider
 * does.
 */
package com.dc.angry.plugin_s_line

import androidx.core.content.FileProvider

class LineFileProvider : FileProvider()
