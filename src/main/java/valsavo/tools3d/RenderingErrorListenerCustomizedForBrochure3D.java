/*
 * Forwards Java 3D rendering errors: prints each detail message and, when the current Brochure3D
 * has an error listener set, passes the error on; setBrochure3D lets a newer panel take over this
 * listener.
 */
package valsavo.tools3d;

import javax.media.j3d.RenderingError;
import javax.media.j3d.RenderingErrorListener;

class RenderingErrorListenerCustomizedForBrochure3D implements RenderingErrorListener {

    Brochure3D brochure3D;

    public RenderingErrorListenerCustomizedForBrochure3D(Brochure3D brochure3D) {
        this.brochure3D = brochure3D;
    }

    public void setBrochure3D(Brochure3D b3D) {
        this.brochure3D = b3D;
    }

    public void errorOccurred(RenderingError e) {
        System.out.println("3D NOT ENABLED:" + e.getDetailMessage());
        if (this.brochure3D.universe3DErrorRenderingListener != null) {
            this.brochure3D.universe3DErrorRenderingListener.error3Doccurred(e);
        }
    }
}
