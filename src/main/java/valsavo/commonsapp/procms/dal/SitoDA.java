/*
 * Reads and writes rows of the sito table, and of the admin utente row each site points to through
 * UTE_ID_ADMIN. Most methods create one statement on the caller's Connection, run a single query
 * or update keyed by SITO_ID, and map the columns into a value object, a primitive or a String.
 * The single-row reads expect the row to exist: if next() finds none, reading a column throws
 * SQLException. The exceptions are select(int, Connection) and
 * selectSiteInfoForConfigurazioneOrderphotoMultisite, which return null instead.
 * selectCodiceFattura and updateContatoreFattura are meant to be used as a pair in one transaction
 * on the same connection, because the row lock taken by the first only lasts while autocommit is
 * off.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.commonsapp.infos.SiteInfoForConfigurazioneOrderphotoMultisite;
import valsavo.commonsapp.orderbook.OrderBookSiteExtraInfo;
import valsavo.commonsapp.orderbook.Valuta;
import valsavo.commonsapp.procms.VO.Sito;
import valsavo.utils.IntegerString;

public class SitoDA
{
	/**
	 * Private constructor: the class is used only through its static methods.
	 */
	private SitoDA()
	{}
	/**
	 * idListinoBase goes to LIS_ID_DA_CASA_MADRE, idListinoIntermediario to LIS_ID_VERSO_UTENTE
	 * and idAdminSito to UTE_ID_ADMIN. Returns the generated SITO_ID, or -1 when the insert
	 * reports no affected row.
	 */
	static public int insert(String nome,int idListinoBase,int idListinoIntermediario,int idAdminSito,Connection conDefault) throws Exception
	{
	    Connection con=conDefault;
		PreparedStatement psmt=conDefault.prepareStatement("INSERT INTO sito(SITO_NOME,LIS_ID_DA_CASA_MADRE,LIS_ID_VERSO_UTENTE,UTE_ID_ADMIN) VALUES(?,?,?,?)",Statement.RETURN_GENERATED_KEYS);
		try
		{
		psmt.setString(1,nome);
		psmt.setInt(2,idListinoBase);
		psmt.setInt(3,idListinoIntermediario);
		psmt.setInt(4,idAdminSito);
		if(psmt.executeUpdate()>0)
		{
			// Available only because RETURN_GENERATED_KEYS was requested above; column 1 of its
			// first row holds the new SITO_ID.
			ResultSet rs=psmt.getGeneratedKeys();
			rs.first();
			return rs.getInt(1);
		}
		else return -1;
		}
		finally
		{
			psmt.close();
		}
	}
	
	/**
	 * Seleziona il codice fattura associato al sito selezionato, bloccando
	 * la riga per il successivo aggiornamento.
	 * @param idSito
	 * @return
	 * @throws Exception
	 */
	static public CodiceFattura selectCodiceFattura(int idSito,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		try
		{
		// FOR UPDATE keeps the site row locked until the transaction ends. Another caller
		// therefore cannot read the same counter before updateContatoreFattura stores the next
		// value.
		ResultSet rs=stmt.executeQuery("SELECT SITO_PREFISSO_FATTURA,SITO_CONTATORE_FATTURA FROM sito WHERE SITO_ID="+idSito+" FOR UPDATE");
		rs.next();
		String prefisso=rs.getString("SITO_PREFISSO_FATTURA");
		int counter=rs.getInt("SITO_CONTATORE_FATTURA");
		CodiceFattura codiceFattura=new CodiceFattura(prefisso,counter);
		return codiceFattura;
		}
		finally
		{
			stmt.close();
		}
	}
	/**
	 * Aggiorna la mail di amministrazione per il sito IdSito!
	 * @param idSito
	 * @param indirizzoMailAmministrazione
	 * @return
	 * @throws Exception
	 */
	static public int updateIndirizzoMailAmministrazione(int idSito,String indirizzoMailAmministrazione,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		PreparedStatement stmt=con.prepareStatement("UPDATE sito SET SITO_CAMPO_FROM_FOR_EMAIL_AMMINISTRAZIONE =? WHERE SITO_ID = "+idSito);
		try
		{
		stmt.setString(1,indirizzoMailAmministrazione);
		int res=stmt.executeUpdate();
		return res;    
		}
		finally
		{
			stmt.close();
		}
	}
	/**
	 * Aggiorna il contatore fatture al sito identificato da idSito con il nuovo
	 * valore newValue!
	 * @param idSito
	 * @param newValue
	 * @return
	 * @throws Exception
	 */	
	static public int updateContatoreFattura(int idSito,int newValue,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		try
		{
		// newValue is stored as given; any increment of the counter read by selectCodiceFattura is
		// up to the caller.
		int res=stmt.executeUpdate("UPDATE sito SET SITO_CONTATORE_FATTURA = "+newValue+" WHERE SITO_ID = "+idSito);
		return res;
		}
		finally
		{
			stmt.close();
		}
	}
	static public int updateLatitudineLongitudine(int idSito,double latitudine,double longitudine,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		// The doubles are inlined with Java's default formatting, which always uses a dot, as in
		// 45.5. Values below 0.001 or from 10 million up come out in exponent form, for example
		// 0.0001 becomes 1.0E-4.
		int res=stmt.executeUpdate("UPDATE sito SET SITO_LATITUDINE = "+latitudine+","+
				                                    " SITO_LONGITUDINE = "+longitudine+""+
				                                    " WHERE SITO_ID = "+idSito);		
		return res; 
	}
	static public double selectApplicationVersion(int idSito,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		ResultSet rs=stmt.executeQuery("SELECT SITO_APPLICATION_VERSION FROM sito WHERE SITO_ID="+idSito);
		rs.next();
		// getDouble turns a NULL SITO_APPLICATION_VERSION into 0.0.
		return rs.getDouble(1);
	}
	static public double selectFileProdottiVersion(int idSito,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		ResultSet rs=stmt.executeQuery("SELECT SITO_PRODOTTI_PRO_VERSION FROM sito WHERE SITO_ID="+idSito);
		rs.next();
		// As in selectApplicationVersion, a NULL column reads as 0.0.
		return rs.getDouble(1);
	}
	static public String selectNome(int idSito,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		ResultSet rs=stmt.executeQuery("SELECT SITO_NOME FROM sito WHERE SITO_ID="+idSito);
		rs.next();
		return rs.getString(1);
	}
	static public String selectPagamentoAlNegoziante(int idSito,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		ResultSet rs=stmt.executeQuery("SELECT PAG_NEGOZIANTE FROM sito WHERE SITO_ID="+idSito);
		rs.next();
		// The raw column text is returned, or null when PAG_NEGOZIANTE is NULL.
		String retValue=rs.getString(1);
		rs.close();
		return retValue;
	}
	/**
	 * Seleziona il vo relativo al sito di codice idSito! Ritorna null se
	 * il sito non esiste!
	 * @param idSito
	 * @return
	 */
	static public Sito select(int idSito,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT SITO_ID,SITO_NOME,UTE_ID_ADMIN,LIS_ID_DA_CASA_MADRE,LIS_ID_VERSO_UTENTE FROM sito WHERE SITO_ID="+idSito);
		Sito sitoToReturn=null;
        if(rs.next())
        {
            // The constructor takes the columns in select order: id, name, admin id,
            // LIS_ID_DA_CASA_MADRE, LIS_ID_VERSO_UTENTE.
            sitoToReturn=new Sito(rs.getInt(1),rs.getString(2),rs.getInt(3),rs.getInt(4),rs.getInt(5));
        }
        rs.close();
		return sitoToReturn;
	}
	/**
	 * Seleziona il codice cliente dell'amministratore legato al sito idSito!
	 * @param idSito
	 * @param con
	 * @return
	 * @throws Exception
	 */
	public static String selectCodiceClienteAmministratore(int idSito,Connection con) throws Exception
	{
		Statement stmt=con.createStatement();
		// The subquery resolves the site's UTE_ID_ADMIN, so the value read is the admin's
		// UTE_ID_CLIENTE, taken from the first matching row.
		ResultSet rs=stmt.executeQuery("SELECT UTE_ID_CLIENTE FROM utente WHERE UTE_ID IN(SELECT UTE_ID_ADMIN FROM sito WHERE SITO_ID="+idSito+")");
		rs.next();
		return rs.getString(1);
	}
	
	/**
	 * Seleziona l'email dell'amministratore di sistema per il sito riferito da
	 * idSito
	 * @param idSito
	 * @param conDefault
	 * @return
	 * @throws Exception
	 */
	static public IntegerString selectEmailAmministratore(int idSito, Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt = con.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT UTE_EMAIL,UTE_ID FROM utente WHERE UTE_ID IN(SELECT UTE_ID_ADMIN FROM sito WHERE SITO_ID="+idSito+")");
		rs.next();
	    int idAdmin=rs.getInt(2);
		String emailAdmin=rs.getString(1);		
		// Column 2, the admin id, becomes the Integer half and column 1, the e-mail, the String
		// half of the pair.
		return new IntegerString(new  Integer(idAdmin),emailAdmin);
	}
	/**
	 * Seleziona l'email dell'amministratore di sistema per il sito riferito da
	 * idSito da utilizzare in particolare per l'invio degli ordini.
	 * @param idSito
	 * @param conDefault
	 * @return
	 * @throws Exception
	 */
	static public IntegerString selectEmailAmministratorePerOrdini(int idSito, Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt = con.createStatement();
		// Same lookup as selectEmailAmministratore, but it reads UTE_EMAIL_ORDINI.
		ResultSet rs = stmt.executeQuery("SELECT UTE_EMAIL_ORDINI,UTE_ID FROM utente WHERE UTE_ID IN(SELECT UTE_ID_ADMIN FROM sito WHERE SITO_ID="+idSito+")");
		rs.next();
	    int idAdmin=rs.getInt(2);
		String emailAdmin=rs.getString(1);	
		return new IntegerString(new  Integer(idAdmin),emailAdmin);
	}
	/**
	 * Seleziona username e password dell'amministratore del sito
	 * @param idSito
	 * @param c
	 * @return
	 * @throws Exception
	 */
	static public UserInfoPerLogin selectUserInfoPerLoginAmministratore(int idSito,Connection c) throws Exception
	{
		Statement stmt=c.createStatement();
		ResultSet rs=stmt.executeQuery("SELECT UTE_USERNAME,UTE_PASSWORD FROM utente WHERE UTE_ID IN(SELECT UTE_ID_ADMIN FROM sito WHERE SITO_ID="+idSito+")");
		rs.next();
		String username=rs.getString(1);
		String pwd=rs.getString(2);
		// Username and password are passed on as read from utente, with a fixed false as the third
		// argument.
		return new UserInfoPerLogin(username, pwd, false);
	}
	static public boolean exist(String nomeSito,Connection conDefault)throws Exception
	{
		Connection con=conDefault;
		PreparedStatement stmt=con.prepareStatement("SELECT SITO_ID FROM sito WHERE SITO_NOME=?");
		stmt.setString(1,nomeSito);
		ResultSet rs=stmt.executeQuery();
		// True as soon as at least one site row has exactly this SITO_NOME.
		return rs.next()?true:false;
	}
	/**
	 * Seleziona dal database sito per tutti i siti
	 * presenti un VO con campi vuoti eccetto id, idlisino verso utente idlistino base,tutti
	 * oltretutto assolutamente non interpretabili in quanto a rappresentazione del nome fantasia
	 * del sito!!! 
	 * @return Vector<Sito> possibilmente privo di elementi
	 * @throws SQLException
	 */
	static public Vector select(Connection conDefault) throws SQLException
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
		// SITO_ID>1 leaves out id 1 and any lower id. Only the id and the two LIS ids come from
		// the row; the name and admin id are filled with "" and 0.
		ResultSet rs=stmt.executeQuery("SELECT SITO_ID,LIS_ID_DA_CASA_MADRE,LIS_ID_VERSO_UTENTE FROM sito WHERE SITO_ID>1");
		Vector siti=new Vector();
	    while(rs.next())
	    {
	    	siti.add(new Sito(rs.getInt(1),"",0,rs.getInt(2),rs.getInt(3)));
	    }
	    return siti;
	}
	/**
	 * Seleziona dal database sito per tutti i siti
	 * presenti un VO con tutti i dati effettivamente associati.
	 * @return Vector<Sito> possibilmente privo di elementi
	 * @throws SQLException
	 */
	static public Vector<Sito> selectListaSiti(Connection conDefault) throws SQLException
	{
		Connection con=conDefault;
		Statement stmt=con.createStatement();
	    // Same SITO_ID>1 filter as select(Connection), but each Sito also gets its name and admin
	    // id. Columns are read by label, so the column order of SELECT * does not matter.
	    ResultSet rs=stmt.executeQuery("SELECT * FROM sito WHERE SITO_ID>1");
	    Vector<Sito> siti=new Vector<Sito>();
	    while(rs.next())
	    {
	    	int idSito=rs.getInt("SITO_ID");
	    	String nomeSito=rs.getString("SITO_NOME");
	    	int idAdmin=rs.getInt("UTE_ID_ADMIN");
	    	int idListinoBase=rs.getInt("LIS_ID_DA_CASA_MADRE");
	    	int idListino=rs.getInt("LIS_ID_VERSO_UTENTE");
	    	siti.add(new Sito(idSito,nomeSito,idAdmin,idListinoBase,idListino));
	    }
	    return siti;
	}
	/**
	 * Builds the per-site settings from one sito row joined with its valuta row. Because the join
	 * is INNER, a site whose ID_VALUTA has no match yields no row, and the reads after next() then
	 * throw.
	 */
	public static OrderBookSiteExtraInfo selectOrderBookSiteExtraInfo(int idSito,Connection conDefault) throws Exception
	{
		Connection con=conDefault;
		Statement stmt = con.createStatement();
		try
		{
		String query = "SELECT " +
				"SITO_FOR_NOSTRI_CLIENTI," +
				"SITO_FOR_EU," +
				"SITO_LANGUAGE," +
				"SITO_UNITA_MISURA," +
				"SITO_PERC_TAX," +
				"VALUTA_LABEL," +
				"VALUTA_SIMBOLO_UNICODE," +
				"VALUTA_TASSOCONVERSIONE," +
				"VALUTA_ENTITY_HTML," +
				"FASCIA_PREZZI_ORDERPHOTO_ID " +
				" FROM sito INNER JOIN valuta ON (sito.ID_VALUTA = valuta.ID_VALUTA) " +
				" WHERE sito.SITO_ID="+idSito;				
		ResultSet rs = stmt.executeQuery(query);
		rs.next();
		
		// Flags are stored as text: only exactly "T" gives true, and NULL or any other value gives
		// false. SITO_FOR_EU below follows the same rule.
		String flagIsSitoForNostriClienti = rs.getString("SITO_FOR_NOSTRI_CLIENTI");
		boolean isSitoForNostriClienti = false;
		if(flagIsSitoForNostriClienti!=null)
		{
			if(flagIsSitoForNostriClienti.equals(String.valueOf('T')))isSitoForNostriClienti=true;
			else isSitoForNostriClienti=false;
		}
		
		String flagIsSitoForEuropa= rs.getString("SITO_FOR_EU");
		boolean isSitoForEuropa=false;
		if(flagIsSitoForEuropa!=null)
		{
			if(flagIsSitoForEuropa.equals(String.valueOf('T')))isSitoForEuropa=true;
			else isSitoForEuropa=false;
		}
		
		
		// A NULL SITO_PERC_TAX reads as 0.0.
		double percentualeTasse=rs.getDouble("SITO_PERC_TAX");
		
		Valuta valuta=null;
		// Any error reading the currency columns is printed and swallowed, so valuta stays null.
		// The same happens below for language and unitaDiMisura, which then stay null.
		try
		{	
		    String nomeValuta=rs.getString("VALUTA_LABEL");
		    String simboloUnicodeValuta=rs.getString("VALUTA_SIMBOLO_UNICODE");
		    double tassoConversioneValuta=rs.getDouble("VALUTA_TASSOCONVERSIONE");
		    String entityHtml=rs.getString("VALUTA_ENTITY_HTML");			    			    
		    valuta=new Valuta(nomeValuta,simboloUnicodeValuta,tassoConversioneValuta,entityHtml);
	    }
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		String language=null;
		String unitaDiMisura=null;
		try
	    {
		    language=rs.getString("SITO_LANGUAGE");
	        unitaDiMisura=rs.getString("SITO_UNITA_MISURA");
	    }
		catch(Throwable t)
		{
			t.printStackTrace();		
		}
		// getInt turns a NULL column into 0 before boxing, so this Integer is never null.
		Integer idFasciaPrezziOrderphoto=rs.getInt("FASCIA_PREZZI_ORDERPHOTO_ID");
		OrderBookSiteExtraInfo orderBookSiteExtraInfo=new OrderBookSiteExtraInfo(isSitoForNostriClienti,isSitoForEuropa,valuta,language,unitaDiMisura,percentualeTasse,idFasciaPrezziOrderphoto);
		return orderBookSiteExtraInfo;
		}
		finally
		{
			stmt.close();
		}
	}
	/**
	 * Finds the site whose admin user has both the given UTE_ID_CLIENTE and UTE_ID_ZONA. Returns
	 * null when there is no match, and uses only the first row when several match.
	 */
	public static SiteInfoForConfigurazioneOrderphotoMultisite selectSiteInfoForConfigurazioneOrderphotoMultisite(String strVtcId,String zona,Connection c) throws Exception
	{
		String query="SELECT sito.SITO_ID, " +
				" sito.SITO_NOME, " +
				"utente.UTE_ID, " +
				"utente.UTE_USERNAME," +
				"utente.UTE_PASSWORD, " +
				"utente.UTE_RESET_PASSWORD from sito INNER JOIN utente ON (sito.UTE_ID_ADMIN = utente.UTE_ID) WHERE utente.UTE_ID_CLIENTE = ?"+
		            " AND utente.UTE_ID_ZONA = ?";
		PreparedStatement stmt=c.prepareStatement(query);
		try
		{
		stmt.setString(1,strVtcId);
		stmt.setString(2,zona);
		SiteInfoForConfigurazioneOrderphotoMultisite result=null;
		ResultSet rs=stmt.executeQuery();
		if(rs.next())
		{
			// Appends the fixed suffix "/dbMultisite2" to the site name, so a site named shop
			// becomes shop/dbMultisite2.
			String nomeSito=rs.getString("SITO_NOME")+"/"+"dbMultisite2";
			int sitoID=rs.getInt("SITO_ID");
			int idUtente=rs.getInt("UTE_ID"); 
			String username=rs.getString("UTE_USERNAME");
		    String password=rs.getString("UTE_PASSWORD");
		    String flag=rs.getString("UTE_RESET_PASSWORD");
		    // True only for the exact text "T"; NULL or any other value gives false.
		    boolean passwordResetted=(flag!=null&&flag.equals(String.valueOf('T')));
		    result=new SiteInfoForConfigurazioneOrderphotoMultisite(nomeSito, sitoID, strVtcId, zona, username, password, passwordResetted,idUtente);
		}
		return result;		   				    		
		}
		finally
		{
			stmt.close();
		}
	}
}
