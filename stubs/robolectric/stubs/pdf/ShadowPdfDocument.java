// Stands in for the platform's native PDF writer behind android.graphics.pdf.PdfDocument, which Robolectric lacks.
package stubs.pdf;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Writes a small valid PDF with the finished pages at their size; what their canvas drew is not rendered. */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject
    private PdfDocument document;

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        // a blank canvas with no bitmap, owned by the page's PdfCanvas, which frees it when the page is finished
        return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ClassParameter.from(long.class, 0L));
    }

    @Implementation
    protected void nativeWriteTo(long nativeDocument, OutputStream out, byte[] chunk) throws IOException {
        List<String> bodies = new ArrayList<>(Arrays.asList("<</Type/Catalog/Pages 2 0 R>>", null));
        StringBuilder kids = new StringBuilder();
        for (PdfDocument.PageInfo page : document.getPages()) {
            kids.append(bodies.size() + 1).append(" 0 R ");
            bodies.add("<</Type/Page/Parent 2 0 R/Resources<<>>/MediaBox[0 0 " + page.getPageWidth() + " "
                    + page.getPageHeight() + "]>>");
        }
        bodies.set(1, "<</Type/Pages/Kids[" + kids + "]/Count " + (bodies.size() - 2) + ">>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (bodies.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < bodies.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(bodies.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(bodies.size() + 1).append("/Root 1 0 R>>\nstartxref\n")
                .append(start).append("\n%%EOF");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }
}
