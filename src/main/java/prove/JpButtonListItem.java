/*
 * An object list that uses JpObjectList's default setup and adds no behavior of its own.
 */
package prove;

import valsavo.awts.JpObjectList;

public class JpButtonListItem extends JpObjectList {

  public JpButtonListItem() {
    super();
  }
  
  
}
