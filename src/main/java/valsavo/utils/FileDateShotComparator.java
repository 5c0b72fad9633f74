package valsavo.utils;

import java.io.File;
import java.util.Comparator;
import java.util.Date;

public class FileDateShotComparator implements Comparator {

  // Compare method per ordinare una lista di files per data di scatto EXIF; i files senza data vanno in fondo
  public int compare(Object o1, Object o2) {
      String filePath_1=null;
      String filePath_2=null;
      if (o1 instanceof File) {
          File item_1 = (File)o1;
          File item_2 = (File)o2;
          filePath_1 = item_1.getAbsolutePath();
          filePath_2 = item_2.getAbsolutePath();
      }
      Date date_1 = LLJTUtils.getDate(filePath_1);
      Date date_2 = LLJTUtils.getDate(filePath_2);
      // A null date on o1 alone gives 1 and on o2 alone gives -1, so undated files sort after dated ones.
      if (date_1 == null)
          return (date_2 == null) ? 0 : 1;
      if (date_2 == null)
          return -1;
      return date_1.compareTo(date_2);
  }
  
  
}
