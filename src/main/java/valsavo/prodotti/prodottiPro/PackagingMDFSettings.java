package valsavo.prodotti.prodottiPro;

/**
 * The MDF settings used for the box and for the cover of one order. They can be the same object,
 * or come from a modular product's box and from the format.
 */
public class PackagingMDFSettings {

	private PackagingMDFSettingForFormato packagingMDFSettingForScatola;
	private PackagingMDFSettingForFormato packagingMDFSettingForCopertina;

	public PackagingMDFSettings(PackagingMDFSettingForFormato packagingMDFSettingForScatola, PackagingMDFSettingForFormato packagingMDFSettingForCopertina) {
		this.packagingMDFSettingForScatola = packagingMDFSettingForScatola;
		this.packagingMDFSettingForCopertina = packagingMDFSettingForCopertina;
	}

	public PackagingMDFSettingForFormato getPackagingMDFSettingForScatola() {
		return packagingMDFSettingForScatola;
	}

	public PackagingMDFSettingForFormato getPackagingMDFSettingForCopertina() {
		return packagingMDFSettingForCopertina;
	}
}
