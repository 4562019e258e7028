/*
 * Formats a count of seconds as minutes and seconds, each in two digits and joined by a dot: 125
 * gives "02.05" and 754 gives "12.34", while an hour or more gives "00.00".
 */
package rm.com.audiowave;

public class WaveUtils {
    public static String formatTime(long second)
    {
        String result="00.00";
        if(second<10)
        {
            result="00.0"+second;
        }else if(second<60)
        {
            result="00."+second;
        }else if(second<600)
        {
            result="0"+(second/60)+".";
            second=second%60;
            if(second<10)
            {
                result+="0"+second;
            }else{
                result+=second;
            }
        }else if(second<3600){
            result=(second/60)+".";
            second=(second%60);
            if(second<10)
            {
                result+="0"+second;
            }else{
                result+=second;
            }

        }
        return result;
    }
}
