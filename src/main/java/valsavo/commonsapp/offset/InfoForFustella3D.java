/*
 * Carries the result of Fustella.creaImmaginiPerAnteprima3D: the combined front and back images
 * plus the relative positions used for the preview's placeholder crease.
 */
package valsavo.commonsapp.offset;

import java.util.ArrayList;

import valsavo.tblimaging2.images.GenericImage;

public class InfoForFustella3D {
	private GenericImage imgFronte;
	private GenericImage imgRetro;
	/**
	 * The constructor always replaces the initial empty list with its argument. The field
	 * therefore holds whatever list the caller passes, null included.
	 */
	private ArrayList<Double> pointsPerCordonaturaFittizia = new ArrayList<Double>();
	public InfoForFustella3D(GenericImage imgFronte, GenericImage imgRetro,ArrayList<Double> pointsPerCordonaturaFittizia) {
		super();
		this.imgFronte = imgFronte;
		this.imgRetro = imgRetro;
		this.pointsPerCordonaturaFittizia = pointsPerCordonaturaFittizia;
	}
	public GenericImage getImgFronte() {
		return imgFronte;
	}
	public void setImgFronte(GenericImage imgFronte) {
		this.imgFronte = imgFronte;
	}
	public GenericImage getImgRetro() {
		return imgRetro;
	}
	public void setImgRetro(GenericImage imgRetro) {
		this.imgRetro = imgRetro;
	}
	/**
	 * Returns the stored list itself, so the caller's changes affect this object.
	 */
	public ArrayList<Double> getPointsPerCordonaturaFittizia() {
		return pointsPerCordonaturaFittizia;
	}
	public void setPointsPerCordonaturaFittizia(ArrayList<Double> pointsPerCordonaturaFittizia) {
		this.pointsPerCordonaturaFittizia = pointsPerCordonaturaFittizia;
	}
	
}
