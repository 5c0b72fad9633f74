/*
 * Writes one true/false technical setting for a site and user into info_tecniche_fotografo as "T"
 * or "F", in a column that InfosCliche picks from tipoFaiDaTe. If the row already exists under a
 * unique key, only that column is updated. The ids, column name and value are put into the SQL
 * text through StrSqlUtilities placeholders, not through bound parameters.
 */
package valsavo.commonsapp.procms.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import valsavo.commonsapp.infos.InfosCliche;
import valsavo.dbtools.StrSqlUtilities;

public class informazioniTecnicheDelFotografoDA {

	public static void setInfos(int idSito, int idUtente, String tipoFaiDaTe, boolean value, Connection conDefault ){
		
		String fieldName = InfosCliche.retrieveFieldNameForInfoTecnicheFotografo(tipoFaiDaTe);

		StringBuffer strbSqlUpdate=new StringBuffer();

		strbSqlUpdate.append("INSERT INTO info_tecniche_fotografo (SITO_ID,UTE_ID,<FIELD_NAME>) VALUES (<SITO_ID>,<UTE_ID>,'<VALUE>') ON DUPLICATE KEY UPDATE ");
		strbSqlUpdate.append("<FIELD_NAME>='<VALUE>'");

		StrSqlUtilities.setValue(strbSqlUpdate,"SITO_ID",String.valueOf(idSito));
		StrSqlUtilities.setValue(strbSqlUpdate,"UTE_ID",String.valueOf(idUtente));
		StrSqlUtilities.setValue(strbSqlUpdate,"FIELD_NAME",fieldName);
		StrSqlUtilities.setValue(strbSqlUpdate,"VALUE",(value==true)?"T":"F");
		try (PreparedStatement psmt=conDefault.prepareStatement(strbSqlUpdate.toString(),Statement.RETURN_GENERATED_KEYS))
		{
			psmt.executeUpdate();
		}
		catch(SQLException ex)
		{
			// Callers get SQL failures unchecked, as a RuntimeException that wraps the
			// SQLException.
			throw new RuntimeException(ex);
		}
	}
}
