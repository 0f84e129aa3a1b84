/*
 * Parses atom records from text, one record per line: an integer atomic number, a symbol, then any
 * number of state tokens such as 1s2. Each read overload wraps its source in a BufferedReader and
 * passes it to readData. readData tokenizes each line and hands it to toAtomInfo, which calls
 * toElectricState for each state token; lines that cannot be converted are dropped. readData
 * closes the reader it is given, even when reading fails.
 */
package cloud.io;

import cloud.lorrovia.AtomInfo;
import cloud.lorrovia.ElectricState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * 原子情報を読み込むためのユーティリティ
 *
 */
public class AtomReader{
    /**
     * 引数の{@link InputStream}から原子データを読み込む
     */
    public static AtomInfo[] read(InputStream is) throws IOException{
        return(readData(new BufferedReader(new InputStreamReader(is))));
    }

    /**
     * 引数の{@link Reader}から原子データを読み込む
     */
    public static AtomInfo[] read(Reader r) throws IOException{
        return(readData(new BufferedReader(r)));
    }

    /**
     * 引数のURLから原子データを読み込む
     */
    public static AtomInfo[] read(URL url) throws IOException{
        InputStream is=url.openStream();
        AtomInfo[] data=readData(new BufferedReader(new InputStreamReader(is)));
        if(is!=null) is.close();
        return(data);
    }

    /**
     * 実際に原子データを読み出すメソッド<br>
     * 引数の{@link BufferedReader}からデータを読み出して返す
     */
    public static AtomInfo[] readData(BufferedReader br) throws IOException{
        ArrayList list=new ArrayList();
        String line;

        try{
            // StringTokenizer splits on whitespace, so a blank line gives no tokens and toAtomInfo
            // drops it.
            while((line=br.readLine())!=null){
                StringTokenizer st=new StringTokenizer(line);
                /*変換できなかった行は読み飛ばす*/
                AtomInfo ai=toAtomInfo(st);
                if(ai!=null) list.add(ai);
            }
        }finally{
            // Closing the BufferedReader also closes the reader or stream it wraps, so every read
            // closes its source, also when reading fails.
            br.close();
        }
        list.trimToSize();
        // If no line converts, the result is an empty array, not null.
        int size=list.size();
        AtomInfo[] ans=new AtomInfo[size];
        for(int i=0;i<size;i++) ans[i]=(AtomInfo)list.get(i);
        return(ans);
    }

    /**
     * <p>
     * トークン列を{@link AtomInfo}に変換する<br>
     * 数値に変換できなかった場合や、トークンが足りない場合はnullを返す
     * </p>
     * <p><pre>
     * トークン列のテンプレートは以下
     *     原子番号 記号 電子状態 電子状態 ...
     * (電子状態は 1s2 2s2 2p6 のような形式)
     * </pre></p>
     */
    protected static AtomInfo toAtomInfo(StringTokenizer st){
        int count,atomNumber;
        String atomSymbol;
        ElectricState[] electricState;

        try{
            // Every token after the first two is taken as an electric state, e.g. "6 C 1s2 2s2
            // 2p2" gives count 3. With fewer than two tokens count is negative, but nextToken
            // throws before the array is made.
            count=st.countTokens()-2;
            atomNumber=Integer.parseInt(st.nextToken());
            atomSymbol=st.nextToken();
            electricState=new ElectricState[count];
            // An unknown orbital letter yields a null entry that stays in the array; only an
            // exception causes the whole line to be skipped.
            for(int i=0;i<count;i++) electricState[i]=toElectricState(st.nextToken());
            return(new AtomInfo(atomNumber,atomSymbol,electricState));
        }catch(NumberFormatException|NoSuchElementException|StringIndexOutOfBoundsException ex){}
        return(null);
    }

    /**
     * 文字列を{@link ElectricState}に変換する<br>
     * 文字列は 1s2 ならば 1s電子が2つ である
     */
    public static ElectricState toElectricState(String ess) throws NumberFormatException{
        // The first character alone is the shell number and the second is the letter, so "2P6"
        // gives ElectricState(2,1,6). A token like "1s" leaves an empty count string, which throws
        // NumberFormatException.
        int orbit=Integer.parseInt(ess.substring(0,1));
        String wave=ess.substring(1,2).toLowerCase();
        int ecount=Integer.parseInt(ess.substring(2,ess.length()));
        // Letters s to h map to 0 to 5; any other letter returns null.
        if(wave.equals("s")) return(new ElectricState(orbit,0,ecount));
        if(wave.equals("p")) return(new ElectricState(orbit,1,ecount));
        if(wave.equals("d")) return(new ElectricState(orbit,2,ecount));
        if(wave.equals("f")) return(new ElectricState(orbit,3,ecount));
        if(wave.equals("g")) return(new ElectricState(orbit,4,ecount));
        if(wave.equals("h")) return(new ElectricState(orbit,5,ecount));
        return(null);
    }

}
