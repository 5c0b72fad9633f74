/*
 * Receives Java 3D rendering errors, prints each detail message to standard output, then passes
 * the error on to the linked Valigia3D's universe3DErrorRenderingListener if one is set.
 */
package valsavo.tools3d;

import javax.media.j3d.RenderingError;
import javax.media.j3d.RenderingErrorListener;

/**
 * Listener per rilevare errori di rendering 3D e comunicarli all'oggetto al quale è collegato.
 *
 */
class RenderingErrorListenerCustomizedForValigia3D implements	RenderingErrorListener {

	Valigia3D valigia3D;

	public RenderingErrorListenerCustomizedForValigia3D(Valigia3D valigia3D) {
		this.valigia3D = valigia3D;
	}

	public void setValigia3D(Valigia3D valigia3D) {
		this.valigia3D = valigia3D;
	}

	@Override
	public void errorOccurred(RenderingError e) {
		System.out.println("3D NOT ENABLED:" + e.getDetailMessage());
		// valigia3D must be non-null by the time an error arrives; with no listener set, printing
		// is the only effect.
		if (this.valigia3D.universe3DErrorRenderingListener != null) {
			this.valigia3D.universe3DErrorRenderingListener.error3Doccurred(e);
		}
		
	}

}
