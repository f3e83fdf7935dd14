// Stand-in for android-pdfview's draw listener type (see PDFView); the app passes none.
package com.joanzapata.pdfview.listener;

public interface OnDrawListener {
}
