/*
 * Wraps one PrintAttributes value, which PdfWriteCallback carries along.
 */
package printing

import android.print.PrintAttributes

class PrintSettings(val printAttributes: PrintAttributes)
