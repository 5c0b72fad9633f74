/*
 * Pairs a display name with a language code. Each factory method returns a new instance, and
 * getListaLinguePerOrderPhoto lists them in the order Italian, English, German. The display name
 * is what toString returns, so it is the text shown when the object is put in a list.
 */
package valsavo.commonsapp.infos;

import java.util.Vector;

public class Language
{
	public static final String siglaItalian = "it";
	public static final String siglaInglese = "en";
	public static final String siglaTedesco = "de";
	// opzione della VM per impostare la lingua
	public static final String VM_OPTION_NAME = "-Duser.language";
	private String nomeEsteso;
	private String siglaPerInternazionalizzazione;

	public Language( String nomeEsteso, String siglaPerInternazionalizzazione )
	{
		this.nomeEsteso = nomeEsteso;
		this.siglaPerInternazionalizzazione = siglaPerInternazionalizzazione;
	}

	@Override
	public String toString()
	{
		return nomeEsteso;
	}

	public static Language getItalian()
	{
		return new Language("Italiano", "it");
	}

	public static Language getEnglish()
	{
		return new Language("English", "en");
	}

	public static Language getTedesco()
	{
		return new Language("Deutsch", "de");
	}

	/**
	 * A new Vector with three new instances is built on every call, so callers may change it
	 * without affecting anyone else.
	 */
	public static Vector<Language> getListaLinguePerOrderPhoto()
	{
		Vector<Language> result = new Vector<Language>();
		result.add(getItalian());
		result.add(getEnglish());
		result.add(getTedesco());
		return result;
	}

	public String getNomeEsteso()
	{
		return nomeEsteso;
	}

	public void setNomeEsteso( String nomeEsteso )
	{
		this.nomeEsteso = nomeEsteso;
	}

	public String getSiglaPerInternazionalizzazione()
	{
		return siglaPerInternazionalizzazione;
	}


}
