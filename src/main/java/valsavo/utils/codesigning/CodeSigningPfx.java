/*
 * Signs a Windows executable with a PKCS#12 certificate by running the osslsigncode command-line
 * tool, which writes a signed copy to a separate output path. main runs one fixed signing job.
 */
package valsavo.utils.codesigning;

import valsavo.utils.SystemUtils;

public class CodeSigningPfx {

	public static String PWD_PER_CERTIFICATO = "CERTIFICATE_PASSWORD";
	
	
	public static void main(String[] args){

		signExe(
			"/data/share/tmp/CERT/OS201412099842.pfx", 
			PWD_PER_CERTIFICATO,
			"My Application", 
			"/data/share/tmp/setup_orderbook_5.exe",
			"/data/share/tmp/setup_orderbook_5_s.exe");
		
	}
	
	
	public static void signExe(
		String pfxCertificatePath, 
		String pwdForCertificate,
		String applicationName, 
		String exePathInput, 
		String exePathOutput){
		
		try{
			
			// Only Unix-like systems are handled. On others, a RuntimeException is created just to
			// print its stack trace, and nothing is signed.
			if (SystemUtils.isUnix()){
				
				
				// -pkcs12 and -pass give the certificate file and its password, -n gives the
				// application name, and -in and -out give the unsigned and signed files.
				String cmd[] = new String[]{ 
						
					"/usr/local/bin/osslsigncode",

					"-pkcs12", 
					pfxCertificatePath,
									
					"-pass",
					pwdForCertificate,
						
					"-n",
					applicationName,
						
					"-in",                     
					exePathInput, 
								
					"-out",                   
					exePathOutput};
				
				
				SystemUtils.eseguiScriptWithOutput(cmd);
				
				
			}
			else{
				new RuntimeException("Firma digitale non ancora implementata per questo sistema operativo").printStackTrace();
			}
			
		}
		catch(Throwable t){
			// Any Throwable is only printed and signExe returns normally, so its caller cannot
			// tell from it whether signing happened.
			t.printStackTrace();
		
		}
		
	}
		

	
	
}
