/*
 * Represents a function whose value is a0 whatever x is; its derivative is the shared ZERO
 * instance, and equals, hashCode and clone use the single coefficient.
 */
package math;

/**
 * 定数の計算をするクラス<br>
 * 何が入力されても定数が出力される
 * @see Function
 */
public class ConstantFunction implements DifferentiableFunction, Cloneable{
    /** 定数：0 */
    public final static ConstantFunction ZERO=new ConstantFunction(0);
    public double a0; /* 0次関数の係数(=定数) */

    /**
     * 定数を生成する<br>
     * (値は常にa0になる)
     */
    public ConstantFunction(double a0){
        this.a0=a0;
    }

    /**
     * @return 常に定数項の係数を返す
     */
    public double getValue(double x){
        return(a0);
    }

    /**
     * @return 常に{@link #ZERO}を返す
     */
    public Function getDerivative(){
        // The same ZERO object is returned for every constant, so all such derivatives are one
        // object.
        return(ZERO);
    }

    /**
     * 複製を作って返す
     */
    public Object clone(){
        try{
            return(super.clone());
        }catch(CloneNotSupportedException ex){
            throw new InternalError();
        }
    }

    /**
     * ハッシュコードを返す
     */
    public int hashCode(){
        long bits1=Double.doubleToLongBits(a0);
        // Folds the 64 bits of a0 into 32 by XORing the high and low halves.
        return((int)(bits1^(bits1>>>32)));
    }

    /**
     * <p>インスタンスどうし、つまり{@link ConstantFunction}どうしの比較を行う<br>
     * 定数項の値が同じならば、それは同等のものと判定する</p>
     */
    public boolean equals(Object obj){
        if(obj instanceof ConstantFunction){
            ConstantFunction tmp=(ConstantFunction)obj;
            // Plain == on the double, as in the other function classes.
            return(a0==tmp.a0);
        }else{
            return(false);
        }
    }

    /**
     * 文字列情報を返す
     */
    public String toString(){
        StringBuffer sb=new StringBuffer();
        sb.append("ConstantFunction");
        sb.append("\t");
        sb.append(a0);
        return(sb.toString());
    }
}
