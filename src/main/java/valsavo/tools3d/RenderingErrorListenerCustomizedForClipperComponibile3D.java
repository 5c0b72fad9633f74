/*
 * Reports Java 3D rendering errors for a ClipperComponibile3D: each detail message goes to
 * standard output, then to the panel's universe3DErrorRenderingListener if one is set.
 * setCanvasComponibile3D swaps the panel, so one registered listener can serve whichever panel set
 * it last.
 */
package valsavo.tools3d;

import javax.media.j3d.RenderingError;
import javax.media.j3d.RenderingErrorListener;

class RenderingErrorListenerCustomizedForClipperComponibile3D implements RenderingErrorListener {

    ClipperComponibile3D canvasComponibile3D;

    public RenderingErrorListenerCustomizedForClipperComponibile3D(ClipperComponibile3D canvasComponibile3D) {
        this.canvasComponibile3D = canvasComponibile3D;
    }

    public void setCanvasComponibile3D(ClipperComponibile3D canvasComponibile3D) {
        this.canvasComponibile3D = canvasComponibile3D;
    }

    public void errorOccurred(RenderingError e) {
        System.out.println("3D NOT ENABLED:" + e.getDetailMessage());
        if (this.canvasComponibile3D.universe3DErrorRenderingListener != null) {
            this.canvasComponibile3D.universe3DErrorRenderingListener.error3Doccurred(e);
        }
    }
}
