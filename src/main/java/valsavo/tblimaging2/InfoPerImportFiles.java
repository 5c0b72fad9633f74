/*
 * Describes one imported file: its source path, the scale factor used to import it and the name it
 * was imported under.
 */
package valsavo.tblimaging2;

public class InfoPerImportFiles {
	
	private String originalFilePath;
	private double factorScaleUsedForImport;
	private String fileNameForImport;
	
	public InfoPerImportFiles(String originalFilePath, double factorScaleUsedForImport, String fileNameForImport) {
		this.originalFilePath = originalFilePath;
		this.factorScaleUsedForImport = factorScaleUsedForImport;
		this.fileNameForImport = fileNameForImport;
	}
	
	/**
	 * The factor is appended only when positive and the name only when non-null; for example
	 * a.png, 0.5 and null give a.png - f=0.5, while a.png, 0 and b.png give a.png - n=b.png.
	 */
	public String toString() {
		String result = originalFilePath;
		if(factorScaleUsedForImport > 0)
			result += " - f=" + factorScaleUsedForImport;
		if(fileNameForImport != null)
			result += " - n=" + fileNameForImport;
		return result;
	}

	public String getOriginalFilePath() {
		return originalFilePath;
	}

	public void setOriginalFilePath(String originalFilePath) {
		this.originalFilePath = originalFilePath;
	}

	public double getFactorScaleUsedForImport() {
		return factorScaleUsedForImport;
	}

	public void setFactorScaleUsedForImport(double factorScaleUsedForImport) {
		this.factorScaleUsedForImport = factorScaleUsedForImport;
	}

	public String getFileNameForImport() {
		return fileNameForImport;
	}

	public void setFileNameForImport(String fileNameForImport) {
		this.fileNameForImport = fileNameForImport;
	}
	
}
