// Stand-in for RxTool's com.tamsiree.rxkit.RxTimeTool: date formatting.
package com.tamsiree.rxkit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RxTimeTool {

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
