package valsavo.tools3d;

import javax.media.j3d.RenderingError;
import javax.media.j3d.RenderingErrorListener;

/**
 * Serve per rilevare se il pc ha le librerie grafiche necessarie per attivare
 * la vista 3d
 * 
 *
 */
class RenderingErrorListenerCustomizedForCopertinaBook3D implements
		RenderingErrorListener {

	CopertinaBook3D copertinaBook3D;

	/**
	 * @param copertinaBook3D
	 */
	public RenderingErrorListenerCustomizedForCopertinaBook3D(
			CopertinaBook3D copertinaBook3D) {
		this.copertinaBook3D = copertinaBook3D;
	}

	public void setCopertinaBook3D(CopertinaBook3D copertinaBook3D) {
		this.copertinaBook3D = copertinaBook3D;
	}

	@Override
	public void errorOccurred(RenderingError e) {
		System.out.println("3D NOT ENABLED:" + e.getDetailMessage());
		// The owner set by the constructor or by setCopertinaBook3D must not be null when an error
		// arrives. Without its listener, the error is only printed to standard output.
		if (this.copertinaBook3D.universe3DErrorRenderingListener != null) {
			this.copertinaBook3D.universe3DErrorRenderingListener
					.error3Doccurred(e);
		}
	}

}
