/*
 * Stores login accounts in an XML file whose root element is users, with one child element named
 * after each username. saveAccount encodes the username into an element name, replaces any
 * existing entry with that name and writes the whole document back. getUsersList reverses the
 * encoding while reading, and getUsersListToRemember narrows its result to accounts flagged to be
 * remembered. The three constants are the tokens that take the place of characters XML names do
 * not allow or, for the dot, that would clash with the dot-separated paths given to addNodeTo.
 */
package lanveVan;

import java.io.File;
import java.util.ArrayList;

import valsavo.commonsapp.UserInfoPerLogin;
import valsavo.utils.StringUtilities;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUserManagement {
    public final static String CHIOCCIOLA="My_ChioCCiOlA";
    public final static String PUNTO="My_PUnTO";
    public final static String PIU="My_PiU";
    /**
     * Creates the parent directories and, only when the file is absent, writes a document holding
     * just an empty users root.
     */
    private static void createUsersFile(File xmlUsersFile){
        File dir=xmlUsersFile.getParentFile();
        dir.mkdirs();
        if (!xmlUsersFile.exists()){
            Document xmlUsersDoc=xmlUtilities.buildXmlDocument("users");
            xmlUtilities.writeXmlFile(xmlUsersDoc, xmlUsersFile.getAbsolutePath(), true);
        }
    }
    
    /**
     * Returns 1 when an entry with the same encoded username already existed and was replaced, 0
     * when the account is new.
     */
    public static int saveAccount(File xmlUsersFile, UserInfoPerLogin userInfo){
        if (!xmlUsersFile.exists()){
            createUsersFile(xmlUsersFile);
        }
        int retValue=0;
        Document xmlUsersDoc=xmlUtilities.fileToXmlDocument(xmlUsersFile.getAbsolutePath(), true);
        // The leading U keeps the element name from starting with a character XML forbids at the
        // start of a name, such as a digit; getUsersList strips it with substring(1). For example
        // a.b@c becomes UaMy_PUnTObMy_ChioCCiOlAc.
        String usernameDaMem="U"+userInfo.username;
        if (usernameDaMem.indexOf("@")!=-1){
            usernameDaMem=StringUtilities.replaceSafety(usernameDaMem, "@", CHIOCCIOLA);
        }
        if (usernameDaMem.indexOf(".")!=-1){
            usernameDaMem=StringUtilities.replaceSafety(usernameDaMem, ".", PUNTO);
        }
        if (usernameDaMem.indexOf("+")!=-1){
            usernameDaMem=StringUtilities.replaceSafety(usernameDaMem, "+", PIU);
        }
        Node userNode=xmlUtilities.retrieveNode(xmlUsersDoc.getFirstChild(), usernameDaMem);
        if (userNode!=null){
            // Removing the old node first keeps one element per username, so saving again
            // overwrites rather than duplicates.
            xmlUsersDoc.getFirstChild().removeChild(userNode);
            retValue=1;
        }
        xmlUtilities.addNodeTo(xmlUsersDoc, "users", usernameDaMem, "");
        // The path users.<name> is why a dot in the username has to be encoded beforehand.
        xmlUtilities.addNodeTo(xmlUsersDoc, "users."+usernameDaMem, "pwd", userInfo.pwd);
        String toRemember;
        if (!userInfo.toRemember){
            toRemember="F";
        } else {
            toRemember="T";
        }
        xmlUtilities.addNodeTo(xmlUsersDoc, "users."+usernameDaMem, "toRemember", toRemember);
        // Null or empty email and telefono are not written at all, so reading back leaves those
        // fields as the constructor set them.
        if (userInfo.email!=null && userInfo.email.length()>0){
            xmlUtilities.addNodeTo(xmlUsersDoc, "users."+usernameDaMem, "email", userInfo.email);
        }
        if (userInfo.telefono!=null && userInfo.telefono.length()>0){
            xmlUtilities.addNodeTo(xmlUsersDoc, "users."+usernameDaMem, "telefono", userInfo.telefono);
        }
        xmlUtilities.writeXmlFile(xmlUsersDoc, xmlUsersFile.getAbsolutePath(), true);
        return retValue;
    }
    
    public static ArrayList<UserInfoPerLogin> getUsersList(File xmlUsersFile){
        ArrayList<UserInfoPerLogin> usersList=new ArrayList<UserInfoPerLogin>();
        Document xmlUsersDoc=xmlUtilities.fileToXmlDocument(xmlUsersFile.getAbsolutePath(), true);
        Node node=xmlUsersDoc.getFirstChild();
        NodeList users=node.getChildNodes();
        for (int i=0; i<users.getLength(); i++){
            node=users.item(i);
            // Drops the U prefix added by saveAccount, then turns the tokens back into @, . and +.
            String username=node.getNodeName().substring(1);
            if (username.indexOf(CHIOCCIOLA)!=-1){
                username=StringUtilities.replaceSafety(username, CHIOCCIOLA, "@");
            }
            if (username.indexOf(PUNTO)!=-1){
                username=StringUtilities.replaceSafety(username, PUNTO, ".");
            }
            if (username.indexOf(PIU)!=-1){
                username=StringUtilities.replaceSafety(username, PIU, "+");
            }
            String pwd=xmlUtilities.retrieveChildNodeStringValue(node, "pwd");
            String toRemember=xmlUtilities.retrieveChildNodeStringValue(node, "toRemember");
            // Entries missing pwd or toRemember are skipped, so incomplete elements never reach
            // the returned list.
            if (pwd!=null && toRemember!=null){
                boolean flag=false;
                // Any value other than T, including F, reads as not remembered.
                if (toRemember.equals("T")){ flag=true;}
                UserInfoPerLogin userInfo=new UserInfoPerLogin(username, pwd, flag);
                String email=xmlUtilities.retrieveChildNodeStringValue(node, "email");
                if (email!=null && email.length()>0){
                    userInfo.email=email;
                }
                String telefono=xmlUtilities.retrieveChildNodeStringValue(node, "telefono");
                if (telefono!=null && telefono.length()>0){
                    userInfo.telefono=telefono;
                }
                usersList.add(userInfo);
            }
            
        }
        return usersList;
    }
    
    public static ArrayList<UserInfoPerLogin> getUsersListToRemember(File xmlUsersFile){
        // A missing file yields an empty list here, without calling getUsersList.
        if (!xmlUsersFile.exists()){
            return new ArrayList<UserInfoPerLogin>();
        }
        ArrayList<UserInfoPerLogin> alUsers=getUsersList(xmlUsersFile);
        for (int i=0; i<alUsers.size(); i++){
            UserInfoPerLogin currentUserInfo=alUsers.get(i);
            if (currentUserInfo.toRemember==false){
                alUsers.remove(currentUserInfo);
                // the next element has shifted into position i
                i--;
            }
        }
        return alUsers;
    }
    
}
