/*
 * Stores and reads order records in several related tables through JDBC: an order header in
 * ordine, its links to sub-orders, its detail lines in ordine_dettaglio and per-album-item rows in
 * ordine_dettaglio_dettaglio, plus single-column updates, period totals per site and first-order
 * checks. Every method is static and works on a Connection supplied by the caller; none of them
 * commits, rolls back or closes that connection, so transaction boundaries belong to the caller.
 * The generated key returned by create is the ORD_ID that createSottoOrdine, the detail inserts
 * and the ordine updates need. The ORDDET_ID returned by a detail insert feeds
 * insertDettaglioDettaglioOrdine and the two setIdPromo methods.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

import valsavo.awts.listinoPO.PreventivoConDettaglio;
import valsavo.awts.tipopagamento.TipoPagamento;
import valsavo.commonsapp.promozioni.PromozioneSenzaCodice;
import valsavo.dbtools.StrSqlUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Holds no fields, so calls share nothing but the database rows they read and write.
 */
public class OrdineDA
{
	/**
	 * Inserts one order header and returns its generated ORD_ID, or -1 when the insert reports no
	 * affected rows. Bind positions follow the SQL column list, not the parameter order: idUtente
	 * is the first parameter but is bound at position 4.
	 */
	public static int create (int idUtente, int idSito, Timestamp data,
			String nomeOrdine, double totalePrezzoProdotti,
			double speseSpedizione, double totalePrezzoBase,
			double totalePeso, double speseAmministrazione,
			double speseImballaggio, double speseIndice, int indId,
			int tipoPagId, int tipoSpedId, String numOrd,
			boolean isStampaIndice, boolean isUrgente,
			boolean isSenzaCorrezione, String codiceFattura,
			int idCodicePromozione, boolean isViaggiatore,
			int idAlbumGenius, String ticketOrdine,
			TipoPagamento tipoPagamento, Connection conDefault) throws Exception
	{
		PreparedStatement psmt;
		// An idCodicePromozione of -1 means "no promotion". That case uses a 23-column statement
		// that leaves PROMCOD_ID out; any other value uses the 24-column form.
		if(idCodicePromozione != -1){
			psmt = conDefault.prepareStatement(
					"INSERT INTO ordine(ORD_DATA,ORD_TOT_PRODOTTI,ORD_SPESE_SPED,"
					+ "UTE_ID,SITO_ID,ORD_NOME,ORD_COSTO_BASE,ORD_PESO,ORD_SPESE_AMM,"
					+ "ORD_SPESE_IMB,ORD_SPESE_IND,IND_ID_SPEDIZIONE,TPAG_ID,TSPED_ID,"
					+ "NUMORD,ORD_STAMPA_INDICE,ORD_URGENTE,ORD_SENZA_CORREZIONE,"
					+ "ORD_NUM_FATTURA,ORD_VIAGGIATORE,ALBGEN_ID,ORD_TICKET,ORD_STATO,"
					+ "PROMCOD_ID"
					+") VALUES"
					+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					Statement.RETURN_GENERATED_KEYS);			
		}else{
			psmt = conDefault.prepareStatement(
					"INSERT INTO ordine(ORD_DATA,ORD_TOT_PRODOTTI,ORD_SPESE_SPED,"
					+ "UTE_ID,SITO_ID,ORD_NOME,ORD_COSTO_BASE,ORD_PESO,ORD_SPESE_AMM,"
					+ "ORD_SPESE_IMB,ORD_SPESE_IND,IND_ID_SPEDIZIONE,TPAG_ID,TSPED_ID,"
					+ "NUMORD,ORD_STAMPA_INDICE,ORD_URGENTE,ORD_SENZA_CORREZIONE,"
					+ "ORD_NUM_FATTURA,ORD_VIAGGIATORE,ALBGEN_ID,ORD_TICKET,ORD_STATO"
					+") VALUES"
					+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					Statement.RETURN_GENERATED_KEYS);
		}

		psmt.setTimestamp(1, data);
		psmt.setDouble(2, totalePrezzoProdotti);
		psmt.setDouble(3, speseSpedizione);
		psmt.setInt(4, idUtente);
		psmt.setInt(5, idSito);
		psmt.setString(6, nomeOrdine);
		psmt.setDouble(7, totalePrezzoBase);
		psmt.setDouble(8, totalePeso);
		psmt.setDouble(9, speseAmministrazione);
		psmt.setDouble(10, speseImballaggio);
		psmt.setDouble(11, speseIndice);
		psmt.setInt(12, indId);
		psmt.setInt(13, tipoPagId);
		psmt.setInt(14, tipoSpedId);
		psmt.setString(15, numOrd);
		// Boolean options are stored as the one-character flags "T" or "F", as in every other flag
		// column written by this class.
		psmt.setString(16, (isStampaIndice?"T":"F"));
		psmt.setString(17, (isUrgente?"T":"F"));
		psmt.setString(18, (isSenzaCorrezione?"T":"F"));
		psmt.setString(19, codiceFattura);
		psmt.setString(20, (isViaggiatore?"T":"F"));
		// Any negative idAlbumGenius is written as SQL NULL, so -1 and -5 give the same row.
		if(idAlbumGenius<0){
			psmt.setNull(21, java.sql.Types.INTEGER);
		}else{
			psmt.setInt(21, idAlbumGenius);
		}
		if (ticketOrdine==null)
			psmt.setNull(22, java.sql.Types.VARCHAR);
		else
			psmt.setString(22, ticketOrdine);
		// ORD_STATO comes from the payment type. When tipoPagamento is null, the literal "X" is
		// stored instead.
		if (tipoPagamento == null){
			psmt.setString(23, "X");			
		}else{
			psmt.setString(23, tipoPagamento.getStringForDb());
		}
		// Position 24 exists only in the promotion statement, so it is bound only under the same
		// condition that chose that statement.
		if(idCodicePromozione != -1){
			psmt.setInt(24, idCodicePromozione);
		}

		// The finally block closes the statement whether the insert succeeds, returns -1 or
		// throws.
		try {
		if (psmt.executeUpdate() > 0)
		{
			// The first column of the first generated-key row is the new ORD_ID.
			ResultSet rs = psmt.getGeneratedKeys();
			rs.first();
			return rs.getInt(1);
		}
		else
			return -1;
		} finally {
			psmt.close();
		}
	}

	/**
	 * Links an existing order to a sub-order and a packaging type. It returns 1 when a row is
	 * inserted and -1 otherwise, not a generated key.
	 */
	public static int createSottoOrdine (int idOrdine,
			int idSottoOrdine,
			int idTipoImballaggio, Connection conDefault) throws Exception
			{
		PreparedStatement psmt = conDefault
		.prepareStatement(
				"INSERT INTO ordine_sottoordine(ORD_ID,SORD_ID,STASORD_ID,TIMB_ID) VALUES(?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
		psmt.setInt(1, idOrdine);
		psmt.setInt(2, idSottoOrdine);
		// The STASORD_ID column always receives 1, whatever the caller passes.
		psmt.setInt(3, 1); // verificare!!
		psmt.setInt(4, idTipoImballaggio);

		if (psmt.executeUpdate() > 0)
			return 1;
		else
			return -1;
			}		

	/**
	 * Works like insertDettaglioOrdine but also stores ORDDET_CARNEVALE_FOTO as a "T"/"F" flag. It
	 * returns the generated ORDDET_ID, or -1 when no row is inserted.
	 */
	public static int insertDettaglioOrdineConCarnevale (int idOrdine,
			int idSOrdine,
			int qta,
			int idProdotto,
			float prezzoU,
			float prezzoUCasaMadre,
			int idColore,
			int idTipoCarta, 
			boolean uvPerFormatiFotografici, 
			boolean carnevalePerFormatiFotografici, 
			int idAlbumGenius,
			String strXmlDocForOpzioniOffsetSingoloFoglio, 
			String strXmlDocForOpzioniOffsetMultifoglio,
			String strXmlDocForOpzioniKit, 
			String strXmlDocForOpzioniGenius,
			String strXmlDocForOpzioniPhotoPreview, 
			PromozioneSenzaCodice promozioneAdmin,
			Connection conDefault) throws Exception
			{
		PreparedStatement psmt = conDefault
		.prepareStatement(
				"INSERT INTO ordine_dettaglio(ORDDET_NUM_COPIE,PRO_ID,SORD_ID,"
				+ "ORD_ID,PCOL_ID,ORDDET_PREZZO_U,ORDDET_PREZZO_U_CASA_MADRE,TCAR_ID,ALBGEN_ID," 
				+ "ORDDET_DOC_OPZIONI_OFFSET_S,ORDDET_DOC_OPZIONI_OFFSET_M,"
				+ "ORDDET_DOC_OPZIONI_KIT,ORDDET_DOC_OPZIONI_GENIUS,"
				+ "ORDDET_DOC_OPZIONI_PHOTO_PREVIEW,ORDDET_UV_FOTO,ORDDET_CARNEVALE_FOTO)"
				+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				Statement.RETURN_GENERATED_KEYS);
		psmt.setInt(1, qta);
		psmt.setInt(2, idProdotto);
		psmt.setInt(3, idSOrdine);
		psmt.setInt(4, idOrdine);
		psmt.setInt(5, idColore);
		psmt.setFloat(6, prezzoU);
		psmt.setFloat(7, prezzoUCasaMadre);
		psmt.setInt(8, idTipoCarta);
		// A negative idAlbumGenius becomes SQL NULL, as in create.
		if(idAlbumGenius<0){
			psmt.setNull(9, java.sql.Types.INTEGER);
		}else{
			psmt.setInt(9, idAlbumGenius);
		}
		// Each of the five XML option strings is stored as SQL NULL when it is null or empty, so
		// "" never reaches the column.
		if(strXmlDocForOpzioniOffsetSingoloFoglio!= null
				&& !strXmlDocForOpzioniOffsetSingoloFoglio.equals("")){
			psmt.setString(10, strXmlDocForOpzioniOffsetSingoloFoglio);			
		}else{
			psmt.setNull(10, java.sql.Types.VARCHAR);
		}
		if(strXmlDocForOpzioniOffsetMultifoglio!= null
				&& !strXmlDocForOpzioniOffsetMultifoglio.equals("")){
			psmt.setString(11, strXmlDocForOpzioniOffsetMultifoglio);			
		}else{
			psmt.setNull(11, java.sql.Types.VARCHAR);
		}
		if(strXmlDocForOpzioniKit!= null
				&& !strXmlDocForOpzioniKit.equals("")){
			psmt.setString(12, strXmlDocForOpzioniKit);			
		}else{
			psmt.setNull(12, java.sql.Types.VARCHAR);
		}
		if(strXmlDocForOpzioniGenius!= null
				&& !strXmlDocForOpzioniGenius.equals("")){
			psmt.setString(13, strXmlDocForOpzioniGenius);			
		}else{
			psmt.setNull(13, java.sql.Types.VARCHAR);
		}
		if(strXmlDocForOpzioniPhotoPreview!= null
				&& !strXmlDocForOpzioniPhotoPreview.equals("")){
			psmt.setString(14, strXmlDocForOpzioniPhotoPreview);			
		}else{
			psmt.setNull(14, java.sql.Types.VARCHAR);
		}
		// Positions 15 and 16 are the last two columns of the list, holding the UV and carnival
		// flags.
		psmt.setString(15, (uvPerFormatiFotografici?"T":"F"));	
		psmt.setString(16, (carnevalePerFormatiFotografici?"T":"F"));	

		if (psmt.executeUpdate() > 0)
		{
			ResultSet rs = psmt.getGeneratedKeys();
			rs.first();
			return rs.getInt(1);
		}
		else
			return -1;
			}

	/**
	 * Inserts one order detail line for a product in an order and sub-order and returns its
	 * generated ORDDET_ID, or -1 when no row is inserted. This statement has 15 columns because it
	 * has no carnival flag.
	 */
	public static int insertDettaglioOrdine (int idOrdine, 
			int idSOrdine, 
			int qta, 
			int idProdotto, 
			float prezzoU,
			float prezzoUCasaMadre,
			int idColore,
			int idTipoCarta, 
			boolean uvPerFormatiFotografici, 
			int idAlbumGenius,
			String strXmlDocForOpzioniOffsetSingoloFoglio, 
			String strXmlDocForOpzioniOffsetMultifoglio,
			String strXmlDocForOpzioniKit, 
			String strXmlDocForOpzioniGenius,
			String strXmlDocForOpzioniPhotoPreview, 
			PromozioneSenzaCodice promozioneAdmin,
			Connection conDefault) throws Exception
			{
		PreparedStatement psmt = conDefault
		.prepareStatement(
				"INSERT INTO ordine_dettaglio(ORDDET_NUM_COPIE,PRO_ID,SORD_ID,"
				+ "ORD_ID,PCOL_ID,ORDDET_PREZZO_U,ORDDET_PREZZO_U_CASA_MADRE,TCAR_ID,"
				+ "ALBGEN_ID," 
				+ "ORDDET_DOC_OPZIONI_OFFSET_S,ORDDET_DOC_OPZIONI_OFFSET_M," 
				+ "ORDDET_DOC_OPZIONI_KIT,ORDDET_DOC_OPZIONI_GENIUS,"
				+ "ORDDET_DOC_OPZIONI_PHOTO_PREVIEW,ORDDET_UV_FOTO)" 
				+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				Statement.RETURN_GENERATED_KEYS);
		psmt.setInt(1, qta);
		psmt.setInt(2, idProdotto);
		psmt.setInt(3, idSOrdine);
		psmt.setInt(4, idOrdine);
		psmt.setInt(5, idColore);
		psmt.setFloat(6, prezzoU);
		psmt.setFloat(7, prezzoUCasaMadre);
		psmt.setInt(8, idTipoCarta);
		if(idAlbumGenius<0){
			psmt.setNull(9, java.sql.Types.INTEGER);
		}else{
			psmt.setInt(9, idAlbumGenius);
		}
		// Null or empty option XML is written as SQL NULL, as in the carnival variant.
		if(strXmlDocForOpzioniOffsetSingoloFoglio!= null
				&& !strXmlDocForOpzioniOffsetSingoloFoglio.equals("")){
			psmt.setString(10, strXmlDocForOpzioniOffsetSingoloFoglio);
		}else{
			psmt.setNull(10, java.sql.Types.VARCHAR);
		}
		if(strXmlDocForOpzioniOffsetMultifoglio!= null
				&& !strXmlDocForOpzioniOffsetMultifoglio.equals("")){
			psmt.setString(11, strXmlDocForOpzioniOffsetMultifoglio);			
		}else{
			psmt.setNull(11, java.sql.Types.VARCHAR);
		}
		if(strXmlDocForOpzioniKit!= null
				&& !strXmlDocForOpzioniKit.equals("")){
			psmt.setString(12, strXmlDocForOpzioniKit);			
		}else{
			psmt.setNull(12, java.sql.Types.VARCHAR);
		}
		if(strXmlDocForOpzioniGenius!= null
				&& !strXmlDocForOpzioniGenius.equals("")){
			psmt.setString(13, strXmlDocForOpzioniGenius);			
		}else{
			psmt.setNull(13, java.sql.Types.VARCHAR);
		}
		if(strXmlDocForOpzioniPhotoPreview!= null
				&& !strXmlDocForOpzioniPhotoPreview.equals("")){
			psmt.setString(14, strXmlDocForOpzioniPhotoPreview);			
		}else{
			psmt.setNull(14, java.sql.Types.VARCHAR);
		}

		psmt.setString(15, (uvPerFormatiFotografici?"T":"F"));		

		if (psmt.executeUpdate() > 0)
		{
			ResultSet rs = psmt.getGeneratedKeys();
			rs.first();
			return rs.getInt(1);
		}
		else
			return -1;
			}

	/**
	 * Inserts one row per album-detail id in alAlbDetIds, each with the same detail id and cut
	 * values. It returns the generated key of the last row only. For ids [7, 9, 12] three rows are
	 * written and the key of the row for 12 is returned.
	 */
	public static int insertDettaglioDettaglioOrdine (int idDettaglioOrdine,
			int taglioX,
			int taglioY,
			int taglioTipo,
			ArrayList<Integer> alAlbDetIds,
			Connection conDefault) throws Exception
			{
		// Stays -1 when the list is empty, and is returned when the last insert reports no
		// affected rows.
		int retInsertAlbDetDettOrd = -1;
		for (int i = 0;i<alAlbDetIds.size();i++)
		{
			Integer currentIdAlbDet = alAlbDetIds.get(i);
			// A new statement is prepared for each id and closed in its own finally block before
			// the next one.
			PreparedStatement psmt = conDefault.prepareStatement(
					"INSERT INTO ordine_dettaglio_dettaglio(ORDDET_ID,ALBDET_ID,"
					+ "TAGLIO_X,TAGLIO_Y,TAGLIO_TIPO) VALUES(?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
			try {
			psmt.setInt(1, idDettaglioOrdine);
			psmt.setInt(2, currentIdAlbDet);
			psmt.setInt(3, taglioX);
			psmt.setInt(4, taglioY);
			psmt.setInt(5, taglioTipo);
			if (psmt.executeUpdate() > 0)
			{
				ResultSet rs = psmt.getGeneratedKeys();
				rs.first();
				// Keys from earlier rows are read past and dropped; only the row at index size()-1
				// leads to a return.
				if (i==alAlbDetIds.size()-1)
					return rs.getInt(1);
			}
			} finally {
				psmt.close();
			}
		}
		return retInsertAlbDetDettOrd;
			}

	/**
	 * Deletes the order header by id and returns the number of rows removed, so 0 means no such
	 * order.
	 */
	public static int delete (int idOrdine, Connection conDefault) throws Exception
	{		
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		int ret = stmt.executeUpdate("DELETE FROM ordine WHERE ORD_ID="
				+ idOrdine);
		// The result of getUpdateCount is discarded; the count returned is the one from
		// executeUpdate.
		stmt.getUpdateCount();
		return ret;
	}

	/**
	 * Points the order at a different shipping address id and returns the number of rows updated.
	 */
	public static int updateIndId (int idOrdine, int idIndirizzo, Connection conDefault) throws Exception
	{
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		int ret = stmt.executeUpdate("UPDATE ordine SET IND_ID_SPEDIZIONE="
				+ idIndirizzo + " WHERE ORD_ID=" + idOrdine);
		stmt.getUpdateCount();
		return ret;
	}

	/**
	 * The SQL is a template with tagged placeholders named like the keys passed to
	 * StrSqlUtilities.setValue. The description goes inside single quotes in that template.
	 */
	public static int updateDescrizione (int idOrdine,
			String descrizione, Connection conDefault) throws Exception
			{
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		StringBuffer strbSqlUpdate = new StringBuffer();
		strbSqlUpdate.append("UPDATE ordine SET ORD_DESCRIZIONE='<ORD_DESCRIZIONE>' WHERE ORD_ID=<ORD_ID>");
		StrSqlUtilities.setValue(strbSqlUpdate, "ORD_ID", String.valueOf(idOrdine));
		StrSqlUtilities.setValue(strbSqlUpdate, "ORD_DESCRIZIONE", descrizione);
		int ret = stmt.executeUpdate(strbSqlUpdate.toString());
		stmt.getUpdateCount();
		return ret;
			}

	// settare come un ordine sia o no di un remote administrator
	public static int setOrdineSuperAdmin (int idOrdine, 
			boolean isSuperAdmin,
			Connection conDefault) throws Exception
			{
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		StringBuffer strbSqlUpdate = new StringBuffer();
		strbSqlUpdate.append("UPDATE ordine SET ORD_SUPER_ADMIN='<ORD_SUPER_ADMIN>' WHERE ORD_ID=<ORD_ID>");
		StrSqlUtilities.setValue(strbSqlUpdate, "ORD_ID", String.valueOf(idOrdine));
		String flag = (isSuperAdmin)?"T":"F";
		StrSqlUtilities.setValue(strbSqlUpdate, "ORD_SUPER_ADMIN", flag);
		int ret = stmt.executeUpdate(strbSqlUpdate.toString());
		stmt.getUpdateCount();
		return ret;
			}

	// settare se un ordine e' o no per un evento magicibook
	public static int setOrdineForEventoMagiciBook (int idOrdine, 
			boolean forEventoMagiciBook,
			Connection conDefault) throws Exception
			{
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		StringBuffer strbSqlUpdate = new StringBuffer();
		strbSqlUpdate.append("UPDATE ordine SET ORD_FOR_EVENTO_MAGICIBOOK='<ORD_FOR_EVENTO_MAGICIBOOK>' WHERE ORD_ID=<ORD_ID>");
		StrSqlUtilities.setValue(strbSqlUpdate, "ORD_ID", String.valueOf(idOrdine));
		String flag = (forEventoMagiciBook)?"T":"F";
		StrSqlUtilities.setValue(strbSqlUpdate, "ORD_FOR_EVENTO_MAGICIBOOK", flag);
		int ret = stmt.executeUpdate(strbSqlUpdate.toString());
		stmt.getUpdateCount();
		return ret;
			}

	/**
	 * Unlike its neighbours this method throws nothing. Any Throwable is printed and the method
	 * returns 0, the same value as "no row matched".
	 */
	public static int setIdDistributore (int idOrdine,
			Integer idDistributore,
			Connection con){
		int ret = 0;
		try{
		Statement stmt = con.createStatement();
		StringBuffer strbSqlUpdate = new StringBuffer();
		strbSqlUpdate.append("UPDATE ordine SET DIST_ID=<DIST_ID> WHERE ORD_ID=<ORD_ID>");
		StrSqlUtilities.setValue(strbSqlUpdate, "ORD_ID", String.valueOf(idOrdine));
		// idDistributore is an Integer, so String.valueOf(Object) turns a null into the text
		// "null".
		StrSqlUtilities.setValue(strbSqlUpdate, "DIST_ID", String.valueOf(idDistributore));
		ret = stmt.executeUpdate(strbSqlUpdate.toString());
		}catch(Throwable t){
			t.printStackTrace();
		}

		return ret;
	}
	
	/**
	 * Records a STORICO_PROMO_ID on one detail row, chosen by ORDDET_ID rather than by order id.
	 */
	public static int setIdPromoSenzaCodicePerStorico (int idDettaglioOrdine, 
			int idPromoSenzaCodiceInfoStorico, 
			Connection con) throws Exception
			{
		Statement stmt = con.createStatement();
		StringBuffer strbSqlUpdate = new StringBuffer();
		strbSqlUpdate.append("UPDATE ordine_dettaglio SET STORICO_PROMO_ID=<STORICO_PROMO_ID> WHERE ORDDET_ID=<ORDDET_ID>");
		StrSqlUtilities.setValue(strbSqlUpdate, "ORDDET_ID", String.valueOf(idDettaglioOrdine));
		StrSqlUtilities.setValue(strbSqlUpdate, "STORICO_PROMO_ID", String.valueOf(idPromoSenzaCodiceInfoStorico));
		int ret = stmt.executeUpdate(strbSqlUpdate.toString());
		stmt.getUpdateCount();
		return ret;
			}

	/**
	 * Works like setIdPromoSenzaCodicePerStorico but writes the separate STORICO_PROMO_PHP_ID
	 * column.
	 */
	public static int setIdPromoOrderBookPerStorico (int idDettaglioOrdine, int idPromoOrderBookPerInfoStorico, Connection con) throws Exception
	{
		Statement stmt = con.createStatement();
		StringBuffer strbSqlUpdate = new StringBuffer();
		strbSqlUpdate.append("UPDATE ordine_dettaglio SET STORICO_PROMO_PHP_ID=<STORICO_PROMO_PHP_ID> WHERE ORDDET_ID=<ORDDET_ID>");
		StrSqlUtilities.setValue(strbSqlUpdate, "ORDDET_ID", String.valueOf(idDettaglioOrdine));
		StrSqlUtilities.setValue(strbSqlUpdate, "STORICO_PROMO_PHP_ID", String.valueOf(idPromoOrderBookPerInfoStorico));
		int ret = stmt.executeUpdate(strbSqlUpdate.toString());
		stmt.getUpdateCount();
		return ret;
	}

	// salva il documento per il MiniEpoque creato da un ordine fotografico
	public static int setStrDocForMiniEpoqueDaOrdineFotoGraficoInfo (int idOrdine,
			String strDocForMiniEpoqueDaOrdineFotoGraficoInfo, Connection conDefault) throws Exception
			{
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		StringBuffer strbSqlUpdate = new StringBuffer();
		// The document text is placed inside single quotes in the template before it is run.
		strbSqlUpdate.append("UPDATE ordine SET ORD_DOC_FOR_MINIEPOQUE_DA_ORDINE_FOTOGRAFICO='<ORD_DOC_FOR_MINIEPOQUE_DA_ORDINE_FOTOGRAFICO>' WHERE ORD_ID=<ORD_ID>");
		StrSqlUtilities.setValue(strbSqlUpdate, "ORD_ID", String.valueOf(idOrdine));
		StrSqlUtilities.setValue(strbSqlUpdate, 
				"ORD_DOC_FOR_MINIEPOQUE_DA_ORDINE_FOTOGRAFICO", 
				strDocForMiniEpoqueDaOrdineFotoGraficoInfo);
		int ret = stmt.executeUpdate(strbSqlUpdate.toString());
		stmt.getUpdateCount();
		return ret;
			}

	/**
	 * Uses bound parameters, so numOrd is passed as a value and not spliced into the SQL text.
	 */
	public static int updateNumOrd (int idOrdine, String numOrd,
			Connection conDefault) throws Exception
			{
		Connection con = conDefault;
		PreparedStatement psmt = con.prepareStatement("UPDATE ordine SET NUMORD=? WHERE ORD_ID=?");
		psmt.setString(1, numOrd);
		psmt.setInt(2, idOrdine);
		int ret = psmt.executeUpdate();
		psmt.getUpdateCount();
		return ret;
			}

	// save the string for preventivoConDettaglio
	public static int savePreventivoConDettaglio (int idOrdine,
			PreventivoConDettaglio preventivoConDettaglio,
			Connection conDefault) throws Exception
			{
		Connection con = conDefault;
		// Writes ORD_PREVENTIVO_DETTAGLIO, the same column that saveInfoOrdineOrderBook writes and
		// getXmlInfoOrdineOrderBook reads. Whichever save runs last decides what is stored there.
		PreparedStatement psmt = con.prepareStatement("UPDATE ordine SET ORD_PREVENTIVO_DETTAGLIO=? WHERE ORD_ID=?");
		// The value stored is String.valueOf of whatever toXmlDoc returns.
		psmt.setString(1, String.valueOf(preventivoConDettaglio.toXmlDoc()));
		psmt.setInt(2, idOrdine);
		int ret = psmt.executeUpdate();
		psmt.getUpdateCount();
		return ret;

			}

	// save the xml for infoOrdineOrderBook
	public static int saveInfoOrdineOrderBook (int idOrdine,
			Document docInfoOrdineOrderBook, 
			Connection conDefault) throws Exception
			{
		// A null document skips the database entirely and returns 0, which callers can't tell
		// apart from "no row matched".
		if (docInfoOrdineOrderBook!=null){
			// The DOM is turned into text before binding, because the column holds a string.
			String strXmlInfoOrdineOrderBook = xmlUtilities.xmlDocToString(docInfoOrdineOrderBook);
			Connection con = conDefault;
			PreparedStatement psmt = con.prepareStatement("UPDATE ordine SET ORD_PREVENTIVO_DETTAGLIO=? WHERE ORD_ID=?");
			psmt.setString(1, strXmlInfoOrdineOrderBook);
			psmt.setInt(2, idOrdine);
			int ret = psmt.executeUpdate();
			psmt.getUpdateCount();
			return ret;
		}else{
			return 0;
		}
			}

	// get the string for xmlInfoOrdineOrderBook
	public static Document getXmlInfoOrdineOrderBook (int idOrdine, Connection conDefault) throws Exception
	{
		Document xmlInfoOrdineOrderBook = null;
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery("SELECT ORD_PREVENTIVO_DETTAGLIO from ordine WHERE ORD_ID=" + idOrdine);
		// ORD_ID picks at most one row, but the loop would keep the last row's document if several
		// came back.
		while(rs.next()){
			String strXmlInfoOrdineOrderBook = rs.getString(1);
			xmlInfoOrdineOrderBook = (strXmlInfoOrdineOrderBook == null) ? null : xmlUtilities.StringToXmlDocument(strXmlInfoOrdineOrderBook);
		}
		return xmlInfoOrdineOrderBook;
		} finally {
			stmt.close();
		}
	}
	
	/**
	 * Sums the site's margin for one payment type over an inclusive time range. For each order it
	 * computes products total minus base cost plus index, packaging and admin fees; shipping is
	 * left out. One order with 50, 30, 2, 1 and 3 gives 50-30+2+1+3 = 26.
	 */
	public static double selectSaldoSito (int idSito, Timestamp from,
			Timestamp to, int tipoPagamento, Connection conDefault) throws Exception
			{
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		try {
		ResultSet rs = stmt.executeQuery("SELECT SUM(o.ORD_TOT_PRODOTTI-ORD_COSTO_BASE+ o.ORD_SPESE_IND + o.ORD_SPESE_IMB + o.ORD_SPESE_AMM) as SALDO"
				+ " FROM ordine o"
				+ " WHERE SITO_ID=" + idSito + " AND ORD_DATA>='"
				+ from.toString() + "' AND ORD_DATA<='" + to.toString()
				+ "' and TPAG_ID=" + tipoPagamento);
		rs.next();
		// With no matching orders SUM yields SQL NULL, and JDBC getDouble reads that as 0.
		return rs.getDouble(1);
		} finally {
			stmt.close();
		}
			}

	/**
	 * Sums what the site collected for one payment type over the same inclusive range. Shipping is
	 * added and base cost is not subtracted: 50 products, 5 shipping, 2 index, 1 packaging and 3
	 * admin give 61.
	 */
	public static double selectIncassoSito (int idSito, Timestamp from,
			Timestamp to, int tipoPagamento, Connection conDefault) throws Exception
			{
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT SUM(o.ORD_TOT_PRODOTTI+ORD_SPESE_SPED+ o.ORD_SPESE_IND + o.ORD_SPESE_IMB + o.ORD_SPESE_AMM) as INCASSO"
				+ " FROM ordine o"
				+ " WHERE SITO_ID=" + idSito + " AND ORD_DATA>='"
				+ from.toString() + "' AND ORD_DATA<='" + to.toString()
				+ "' and TPAG_ID=" + tipoPagamento);
		rs.next();
		return rs.getDouble(1);
			}

	/**
	 * Follows order to detail lines, to their album-detail rows, to album_dettaglio, and returns
	 * the ALB_ID of the first distinct row.
	 */
	public static int selectIdAlbumAdministrator (int idOrdine, Connection conDefault) throws Exception
	{
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		String sqlQuery = "SELECT DISTINCT album_dettaglio.ALB_ID FROM ordine "
			+" INNER JOIN ordine_dettaglio ON (ordine.ORD_ID = ordine_dettaglio.ORD_ID)"
			+" INNER JOIN ordine_dettaglio_dettaglio ON (ordine_dettaglio.ORDDET_ID = ordine_dettaglio_dettaglio.ORDDET_ID)"
			+" INNER JOIN album_dettaglio ON (ordine_dettaglio_dettaglio.ALBDET_ID = album_dettaglio.ALBDET_ID)"
			+" WHERE ordine.ORD_ID ="+idOrdine;
		ResultSet rs = stmt.executeQuery(sqlQuery);
		// Only the first row is read. With several albums and no ORDER BY, which one comes first
		// depends on the database's row order.
		rs.next();
		return rs.getInt(1);		
	}

	/**
	 * Finds the order with this ticket for this user and returns its ORD_ID as decimal text, or
	 * null when there is none. A null ticket returns null without any query.
	 */
	public static String selectIdOrdineFromTicket (String ticket, int idUtente, Connection conDefault) throws Exception{
		if(ticket==null){
			return null;
		}
		Connection con = conDefault;
		String sqlQuery = "select ordine.ORD_ID "
			+" from ordine "
			+" where ordine.UTE_ID = ? AND ordine.ORD_TICKET = ?";
		PreparedStatement psmt = con.prepareStatement(sqlQuery);
		psmt.setInt(1, idUtente);
		psmt.setString(2, ticket);
		ResultSet rs = psmt.executeQuery();
		String strIdOrdine = null;
		// When several orders match, the loop keeps the id from the last row returned.
		while (rs.next()){
			strIdOrdine = ""+rs.getInt(1);
		}
		return strIdOrdine;
	}

	//-----------------------------------------------------------------
	// check su first order
	//-----------------------------------------------------------------

	public static boolean isFirstOrderFouUser (int idUtente, Connection conDefault) throws Exception{
		Connection con = conDefault;
		Statement stmt = con.createStatement();
		String sqlQuery =
			"select ordine.ORD_ID "
			+" from ordine "
			+" where ordine.UTE_ID = "+idUtente;
		ResultSet rs = stmt.executeQuery(sqlQuery);
		return !rs.next();
	}

	// check su first order
	public static boolean isFirstOrderFotografoPerProdotto (Connection c, int idProdotto, int idUtente) throws Exception
	{
		String sqlQuery = "SELECT DISTINCT ordine.ORD_ID "
			+" FROM ordine "
			+" INNER JOIN utente ON (ordine.UTE_ID = utente.UTE_ID) "
			+" INNER JOIN ordine_dettaglio ON (ordine.ORD_ID = ordine_dettaglio.ORD_ID) "
			+ " WHERE ordine_dettaglio.PRO_ID = "+idProdotto+" AND "
			+ "  utente.UTE_ID = "+idUtente;
		Statement stmt = c.createStatement();
		ResultSet rs = stmt.executeQuery(sqlQuery);
		if(rs.next()){
			return false;
		}else{
			return true;
		}
	}

	
	/**
	 * Returns true when storico_promo has no row for this user and the promotion's id, meaning the
	 * promotion has never been recorded for them.
	 */
	public static boolean isFirstOrderFotografoPerPromozione (Connection c, PromozioneSenzaCodice promozione, int idUtente) throws Exception
	{
		Statement stmt = c.createStatement();
		String sqlQuery = "SELECT * "
			+" FROM storico_promo "
			+" WHERE UTE_ID = "+idUtente+" AND PROM_ID = "+promozione.getId();
		ResultSet rs = stmt.executeQuery(sqlQuery);
		if(rs.next()){
			// e' stata utilizzata la promo almeno una volta -> niente promo
			return false;
		}else{
			return true;
		}
	}

}
