/*
 * Callback that receives a Java 3D RenderingError reported during rendering.
 */
package valsavo.tools3d;

import javax.media.j3d.RenderingError;

public interface ErrorRenderingListener 
{
	
	void error3Doccurred( RenderingError renderingError );

}
