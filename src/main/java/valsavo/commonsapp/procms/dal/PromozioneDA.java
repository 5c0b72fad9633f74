/*
 * Looks up a promotion code for a site, checks it, and records a code as used once it is applied
 * to an order. getPromozione joins promozione_codice with promozione_tipo and then tests four
 * conditions in a fixed order: unknown code, the same MAC address already used this promotion type
 * with the same expiry, an expired code, and a code already marked used. It returns a
 * PromozioneConCodice that carries the message of the first failing test; checkForMacAddress is
 * its private helper for the second test. assegnaPromozioneAdOrdine writes the usage columns of
 * one code row. Every method works on the caller's Connection and never closes it.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import valsavo.commonsapp.promozioni.PromozioneConCodice;

public class PromozioneDA
{
	/**
	 * Never returns null. When a test fails, the result is the placeholder built before the query,
	 * with id -1, type -1 and an empty description, plus the failure message. When every test
	 * passes, the object is rebuilt from the row values and its message is null.
	 */
	public static PromozioneConCodice getPromozione(Connection conDefault, String codicePromozione, int idSito, String macAddressUtente) throws Exception
	{
		Connection con=conDefault;
		String sqlQuery="SELECT * FROM promozione_codice,promozione_tipo where  promozione_codice.PROMTIPO_ID = promozione_tipo.PROMTIPO_ID  AND PROMCOD_CODICE= ?" + " AND SITO_ID=" + idSito;
		PreparedStatement stmt=con.prepareStatement(sqlQuery);
		stmt.setString(1,codicePromozione);
		ResultSet rs=stmt.executeQuery();
		PromozioneConCodice promozione=null;
		int qta=-1;
		int idProdotto=-1;
		int tipo=-1;
		int idPromozione=-1;
		String descrizione="";
		// Starts as "F" so that the already-used test reads false unless a row supplies another
		// value.
		String strCodiceUsato="F";
		// The current instant is wrapped as java.sql.Date so it can be compared with the expiry
		// date read from the row.
		Date now=new Date((new java.util.Date()).getTime());
		Date dataScadenza=null;
		promozione=new PromozioneConCodice(idPromozione,codicePromozione,tipo,descrizione,idSito,qta,idProdotto,null);
		// If several rows match, the values of the last row read win. If none match, idPromozione
		// stays -1, which the first test below treats as an invalid code.
		while(rs.next())
		{
			idPromozione=rs.getInt("PROMCOD_ID");
			qta=rs.getInt("PROMTIPO_QTA");
			idProdotto=rs.getInt("promozione_tipo.PRO_ID");
			tipo=rs.getInt("promozione_tipo.PROMTIPO_ID");
			descrizione=rs.getString("PROMTIPO_DESCRIZIONE");
			dataScadenza=rs.getDate("PROMCOD_DATA_SCADENZA");
			strCodiceUsato=rs.getString("PROMCOD_USATO");
		}
		rs.close();
		stmt.close();
		String errorMessagePerUser=null;
		// The order matters. The MAC test runs before the expiry test, so a user who already used
		// this type gets that message even for an expired code. Both later tests need
		// dataScadenza, which is set only when a row was found.
		if(idPromozione==-1)
		{
			errorMessagePerUser="CODICE PROMOZIONE NON VALIDO";
		}
		else if(!checkForMacAddress(con, macAddressUtente, tipo, dataScadenza))
		{
			errorMessagePerUser="Hai gia' usufruito di questo tipo di promozione!!!";
		}
		else if(now.after(dataScadenza))
		{
			errorMessagePerUser="Spiacenti, ma il codice inserito corrisponde ad una promozione scaduta!";
		}
		else if (strCodiceUsato.equals("T"))
		{
			errorMessagePerUser="Spiacenti, ma il codice promozione inserito è stato gia' utilizzato!";
		}
		else
		{
			promozione=new PromozioneConCodice(idPromozione,codicePromozione,tipo,descrizione,idSito,qta,idProdotto,null);
		}
		// Set on both paths, so a successful lookup carries a null message.
		promozione.setErrorMessagePerUser(errorMessagePerUser);
		return promozione;
	}
	
	/**
	 * Controlla che un certo utente abbia o meno gia' usufruito di una
	 * certa tipologia di promozione con la data di scadenza indicata.
	 * @param c
	 * @param macAddress
	 * @param tipoPromozione
	 * @param date
	 * @return true se e solo l'utente non ha mai usufruito di questa tipologia
	 * di promozione
	 */
	private static boolean checkForMacAddress(Connection c,String macAddress, int tipoPromozione, Date date)throws SQLException
	{
		// The expiry date is bound as its toString text and normalised by MySQL DATE_FORMAT to
		// year-month-day. Only rows with the same MAC address, the same promotion type and the
		// same expiry day count as a previous use.
		String strSql="SELECT * FROM promozione_codice "+
			              "WHERE (promozione_codice.PROMCOD_MAC_ADDRESS_UTENTE =?) AND " +
			              "(promozione_codice.PROMTIPO_ID = "+tipoPromozione+") AND "+
			              "(promozione_codice.PROMCOD_DATA_SCADENZA = DATE_FORMAT(?,'%Y-%m-%d'))";
		PreparedStatement stmt=c.prepareStatement(strSql);
		try
		{
		stmt.setString(1,macAddress);
		stmt.setString(2,date.toString());
		ResultSet rs=stmt.executeQuery();
		// One matching row is enough to report that the type was already used. The statement is
		// closed in finally on both returns.
		if(rs.next())
		{
			return false;
		}
		else return true;
		}
		finally
		{
			stmt.close();
		}
	}
	/**
	 * Assegna una promozione al pagamento di un nuovo ordine
	 * (associa PROMCOD_MAC_ADDRESS_UTENTE,PROMCOD_QTA_USATA,PROMCOD_USATO e PROMCOD_RISPARMIO_UTENTE_FINALE)
	 * @param idPromozione
	 * @param macAddress
	 * @return il numero di righe aggiornate
	 * @throws SQLException
	 */
	public static int assegnaPromozioneAdOrdine(Connection con,int qta_usata,int idPromozione, double ammontare_risparmio,String macAddress)throws SQLException
	{
		// Replaced by an empty string so the bound value written to PROMCOD_MAC_ADDRESS_UTENTE is
		// never a SQL NULL.
		if(macAddress==null)macAddress="";
	    // Sets PROMCOD_USATO to 'T', the value getPromozione rejects as already used. Quantity and
	    // saving go into the SQL text through Java number formatting; only the MAC address is a
	    // bound parameter.
	    PreparedStatement stmt=con.prepareStatement("UPDATE promozione_codice set PROMCOD_USATO = 'T',PROMCOD_QTA_USATA = "+qta_usata+",PROMCOD_RISPARMIO_UTENTE_FINALE="+ammontare_risparmio+",PROMCOD_MAC_ADDRESS_UTENTE = ? "+
                       " where PROMCOD_ID = "+idPromozione);
	    try
	    {
	    stmt.setString(1,macAddress);
	    stmt.executeUpdate();
	    // Returns the count the driver reports for the update, which is 0 when no row has this
	    // PROMCOD_ID.
	    int updatedCopunt=stmt.getUpdateCount();
	    return updatedCopunt;
	    }
	    finally
	    {
	    	stmt.close();
	    }
	}
}
