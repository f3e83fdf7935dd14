// Stand-in for android-pdfview's load listener type (see PDFView); the app passes none.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
}
