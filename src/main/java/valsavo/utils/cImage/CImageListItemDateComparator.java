/*
 * Orders list items by the date LLJTUtils.getDate returns for each file's path, earliest first,
 * placing items without a date after all dated ones.
 */
package valsavo.utils.cImage;

import java.util.Comparator;
import java.util.Date;

import valsavo.utils.LLJTUtils;

public class CImageListItemDateComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        String filePath_1 = null;
        String filePath_2 = null;

        if (o1 instanceof CImageListItem) {
            CImageListItem item_1 = (CImageListItem) o1;
            CImageListItem item_2 = (CImageListItem) o2;
            filePath_1 = item_1.fileInfo.fullPath;
            filePath_2 = item_2.fileInfo.fullPath;
        }

        Date date_1 = LLJTUtils.getDate(filePath_1);
        Date date_2 = LLJTUtils.getDate(filePath_2);

        // Two missing dates compare equal; a missing date against a present one returns 1, so it
        // sorts later.
        if (date_1 == null) {
            return date_2 == null ? 0 : 1;
        } else if (date_2 == null) {
            return -1;
        }
            
        return date_1.compareTo(date_2);
    }
}
