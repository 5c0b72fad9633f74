// Stand-in for the lab's order web app (not served by any registry): the quote (PreventivoConDettaglio) computed from the order XML and the catalogue prices.
package orderserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Prodotti (order/prodottoItemsInfo/*: idProdotto, idGruppo, qta, pp): prezzo del formato nel
 * catalogo, altrimenti il prezzo pp (per tutta la quantita') calcolato dalle opzioni, diviso per
 * qta; una riga per articolo, come fa il preventivo del programma; un articolo senza nessuno dei
 * due non compare. Foto (order/photoItemsInfo/*: prodid, numCopie, tipoCarta): prezzo del
 * formato fotografico, copie sommate per prodid. Spedizione: base del catalogo piu' i supplementi
 * speseSepSupp dei formati (positivi per copia; i negativi valgono, una volta sola e il piu'
 * vicino a zero, solo se nessun formato ordinato ne ha uno non negativo).
 */
class CalcoloPreventivo
{
	static class Voce
	{
		int idProdotto;
		int qta;
		String nomeProdotto;
		double costoUnitario;

		Voce(int idProdotto, int qta, String nomeProdotto, double costoUnitario)
		{
			this.idProdotto = idProdotto;
			this.qta = qta;
			this.nomeProdotto = nomeProdotto;
			this.costoUnitario = costoUnitario;
		}
	}

	final List<Voce> voci = new ArrayList<Voce>();
	final Map<String, Double> speseExtra = new LinkedHashMap<String, Double>();
	double fileProdottiVersion;
	double speseSpedTotale;
	/** Blocco <promozione> (promozione con codice), gia' in XML. */
	String promozioneConCodiceXml;
	/** Promozione del catalogo applicata, o null. */
	Catalogo.PromozioneAdmin promozioneAdmin;

	// ------------------------------------------------------------------ costruzione

	static CalcoloPreventivo daOrdine(Document ordine, Catalogo catalogo)
	{
		CalcoloPreventivo p = new CalcoloPreventivo();
		p.fileProdottiVersion = catalogo.getVersione();
		double spese = catalogo.getSpeseSpedizioneBase();
		double daSottrarre = 0;
		boolean consentiSottrazione = true;
		Element root = Xml.radice(ordine);

		for (Element item : Xml.figli(Xml.figlio(root, "prodottoItemsInfo")))
		{
			int idProdotto = Xml.intero(Xml.valore(item, "idProdotto"), -1);
			int idGruppo = Xml.intero(Xml.valore(item, "idGruppo"), -1);
			int qta = Xml.intero(Xml.valore(item, "qta"), 1);
			Catalogo.FormatoProdotto f = catalogo.formatoProdotto(idProdotto, idGruppo);
			double pp = Xml.numero(Xml.valore(item, "pp"), 0);
			if (f == null || (f.prezzo <= 0 && pp <= 0))
				continue;
			double prezzo = f.prezzo > 0 ? new BigDecimal(f.prezzo).setScale(2, RoundingMode.HALF_UP).doubleValue() : arrotonda(pp / qta, 3);
			String nome = f.nomeProdotto != null && f.nomeProdotto.length() > 0 ? f.nomeProdotto : Xml.valore(item, "nomeProdotto");
			p.voci.add(new Voce(idProdotto, qta, nome, prezzo));
			if (f.speseSpedSupplementari >= 0)
			{
				consentiSottrazione = false;
				daSottrarre = 0;
				spese += f.speseSpedSupplementari * qta;
			}
			else if (consentiSottrazione)
			{
				daSottrarre = daSottrarre == 0 ? f.speseSpedSupplementari : Math.max(daSottrarre, f.speseSpedSupplementari);
			}
		}
		if (consentiSottrazione && daSottrarre != 0)
			spese += daSottrarre;

		Map<Integer, Voce> foto = new LinkedHashMap<Integer, Voce>();
		for (Element item : Xml.figli(Xml.figlio(root, "photoItemsInfo")))
		{
			int prodid = Xml.intero(Xml.valore(item, "prodid"), -1);
			int copie = Xml.intero(Xml.valore(item, "numCopie"), 1);
			Voce v = foto.get(prodid);
			if (v != null)
			{
				v.qta += copie;
				continue;
			}
			Catalogo.FormatoFoto f = catalogo.formatoFoto(prodid);
			String tipoCarta = nomeCarta(Xml.valore(item, "tipoCarta"));
			String nome = (f != null ? f.stringa : Xml.valore(item, "formato")) + (tipoCarta != null ? " " + tipoCarta : "");
			v = new Voce(prodid, copie, nome, f != null ? Math.max(f.prezzo, 0) : 0);
			foto.put(prodid, v);
		}
		p.voci.addAll(foto.values());
		p.speseSpedTotale = spese;
		return p;
	}

	/** order.xml porta il codice della carta (come lo scrive PhotoItemForOrderInfos.save). */
	private static String nomeCarta(String codice)
	{
		if (codice == null)
			return null;
		switch (codice.trim())
		{
			case "1": return "LUCIDA";
			case "2": return "SATINATA";
			case "3": return "METAL";
			case "4": return "SETA";
			default: return codice;
		}
	}

	/** Legge un PreventivoConDettaglio mandato dal programma. */
	static CalcoloPreventivo daXml(Document doc)
	{
		CalcoloPreventivo p = new CalcoloPreventivo();
		Element root = Xml.radice(doc);
		p.fileProdottiVersion = Xml.numero(Xml.valore(root, "fileProdottiVersion"), 0);
		p.speseSpedTotale = Xml.numero(Xml.valore(root, "speseSpedTotale"), 0);
		for (Element v : Xml.figli(Xml.figlio(root, "prodotti")))
			p.voci.add(new Voce(Xml.intero(Xml.valore(v, "idProdotto"), -1), Xml.intero(Xml.valore(v, "qta"), 0),
					Xml.valore(v, "nomeProdotto"), Xml.numero(Xml.valore(v, "costoUnitario"), 0)));
		for (Element s : Xml.figli(Xml.figlio(root, "speseExtra")))
			p.speseExtra.put(Xml.valore(s, "key"), Xml.numero(Xml.valore(s, "value"), 0));
		return p;
	}

	// ------------------------------------------------------------------ promozioni

	/**
	 * Applica la prima promozione attiva del catalogo che riguarda un prodotto del preventivo:
	 * il costo unitario delle sue righe scende della percentuale. Una promozione solo per il primo
	 * ordine vale solo se primoOrdine e' TRUE (null = utente sconosciuto).
	 */
	void applicaPromozioniAdmin(Catalogo catalogo, Boolean primoOrdine)
	{
		Date adesso = new Date();
		for (Catalogo.PromozioneAdmin pa : catalogo.getPromozioni())
		{
			if (!pa.isAttiva(adesso) || pa.percentuale <= 0)
				continue;
			if (pa.soloPrimoOrdine && !Boolean.TRUE.equals(primoOrdine))
				continue;
			boolean applicata = false;
			for (Voce v : voci)
			{
				if (v.idProdotto == pa.prodid)
				{
					v.costoUnitario = arrotonda(v.costoUnitario * (100 - pa.percentuale) / 100, 3);
					applicata = true;
				}
			}
			if (applicata)
			{
				promozioneAdmin = pa;
				return;
			}
		}
	}

	/**
	 * Verifica di una promozione con codice: null se vale, altrimenti il motivo. Chiavi del file:
	 * id, descrizione, tipo, idProdotto (0 = tutti), sconto (percentuale), qta (attivazioni
	 * possibili), usata, fine (d/M/yyyy), mac.INDIRIZZO (gia' attivata da quella macchina).
	 */
	static String verificaPromozione(Properties promo, String macAddress)
	{
		if (promo == null)
			return "Codice promozione non valido";
		String fine = promo.getProperty("fine");
		if (fine != null && fine.trim().length() > 0)
		{
			try
			{
				Date d = new SimpleDateFormat("d/M/yyyy").parse(fine.trim());
				if (new Date().after(new Date(d.getTime() + 86400000L - 1)))
					return "Promozione scaduta";
			}
			catch (ParseException ex)
			{
				return "Promozione non valida";
			}
		}
		if (Xml.intero(promo.getProperty("usata"), 0) >= Xml.intero(promo.getProperty("qta"), 1))
			return "Promozione esaurita";
		if (macAddress != null && macAddress.length() > 0 && promo.getProperty("mac." + macAddress) != null)
			return "Promozione gia' utilizzata";
		return null;
	}

	void applicaPromozioneConCodice(Properties promo, String codice, String macAddress, int idSito)
	{
		String errore = verificaPromozione(promo, macAddress);
		int id = promo == null ? -1 : Xml.intero(promo.getProperty("id"), -1);
		int idProdotto = promo == null ? 0 : Xml.intero(promo.getProperty("idProdotto"), 0);
		double base = 0;
		double ammontare = 0;
		if (errore == null)
		{
			for (Voce v : voci)
				if (idProdotto <= 0 || v.idProdotto == idProdotto)
					base += v.costoUnitario * v.qta;
			base = arrotonda(base, 2);
			ammontare = arrotonda(base * Xml.numero(promo.getProperty("sconto"), 0) / 100, 2);
			if (ammontare > 0)
				speseExtra.put("Promozione " + codice, -ammontare);
		}
		StringBuilder sb = new StringBuilder("<promozione>");
		sb.append(Xml.el("id", id)).append(Xml.el("codice", codice)).append(Xml.el("idSito", idSito));
		sb.append(Xml.el("qta", promo == null ? 0 : Xml.intero(promo.getProperty("qta"), 1)));
		sb.append(Xml.el("idProdotto", idProdotto));
		sb.append(Xml.el("descrizione", promo == null ? "" : promo.getProperty("descrizione", "")));
		sb.append(Xml.el("macAddressUser", macAddress));
		sb.append(Xml.el("tipo", promo == null ? 0 : Xml.intero(promo.getProperty("tipo"), 0)));
		sb.append(Xml.el("ammontare", ammontare)).append(Xml.el("ammontareSuCostoBase", base));
		sb.append(Xml.el("qta_usata", promo == null ? 0 : Xml.intero(promo.getProperty("usata"), 0)));
		if (errore != null && promo != null)
			sb.append(Xml.el("errorMessagePerUser", errore));
		sb.append("</promozione>");
		promozioneConCodiceXml = sb.toString();
	}

	// ------------------------------------------------------------------ risultato

	double totaleProdotti()
	{
		double t = 0;
		for (Voce v : voci)
			t += v.costoUnitario * v.qta;
		return arrotonda(t, 2);
	}

	double totale()
	{
		double t = totaleProdotti() + Math.max(speseSpedTotale, 0);
		for (double d : speseExtra.values())
			t += d;
		return arrotonda(t, 2);
	}

	String toXml()
	{
		StringBuilder sb = new StringBuilder("<PreventivoConDettaglio>");
		sb.append(Xml.el("fileProdottiVersion", fileProdottiVersion));
		sb.append(Xml.el("speseSpedTotale", arrotonda(speseSpedTotale, 2)));
		sb.append("<prodotti>");
		for (Voce v : voci)
			sb.append("<voceRiepilogo>").append(Xml.el("idProdotto", v.idProdotto)).append(Xml.el("qta", v.qta))
					.append(Xml.el("nomeProdotto", v.nomeProdotto)).append(Xml.el("costoUnitario", v.costoUnitario))
					.append("</voceRiepilogo>");
		sb.append("</prodotti><speseExtra>");
		for (Map.Entry<String, Double> e : speseExtra.entrySet())
			sb.append("<StringKeyObjectValue>").append(Xml.el("key", e.getKey())).append(Xml.el("value", e.getValue()))
					.append("</StringKeyObjectValue>");
		sb.append("</speseExtra>");
		if (promozioneConCodiceXml != null)
			sb.append(promozioneConCodiceXml);
		if (promozioneAdmin != null)
		{
			// stessi attributi della promozione nel catalogo, con il nome che legge il programma
			sb.append("<promozioneSenzaCodice");
			org.w3c.dom.NamedNodeMap attr = promozioneAdmin.nodo.getAttributes();
			for (int i = 0; i < attr.getLength(); i++)
				sb.append(' ').append(attr.item(i).getNodeName()).append("=\"").append(Xml.testo(attr.item(i).getNodeValue())).append('"');
			sb.append("/>");
		}
		sb.append("</PreventivoConDettaglio>");
		return sb.toString();
	}

	static double arrotonda(double d, int decimali)
	{
		return new BigDecimal(d).setScale(decimali, RoundingMode.HALF_UP).doubleValue();
	}
}
