// Stand-in for the PDF view's scroll handle type (the stand-in view has none).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
