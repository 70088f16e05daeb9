// Stand-in for the PDF viewer library's HTTP headers for a document download (nothing is
// downloaded here, see PdfRendererView).
package com.rajat.pdfviewer;

import java.util.Map;

public final class HeaderData {
    public HeaderData(Map<String, String> headers) {
    }
}
