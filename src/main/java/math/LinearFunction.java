/*
 * Represents y=a1*x+a0 with public coefficients; getDerivative gives a ConstantFunction, and
 * equals, hashCode and clone use both coefficients.
 */
package math;

/**
 * 1次関数の計算をするクラス<br>
 * 1次項を0にして定数関数を扱える
 * @see Function
 */
public class LinearFunction implements DifferentiableFunction, Cloneable{
    public double a1; /* 1次項の係数 */
    public double a0; /* 0次項の係数 */

    /**
     * 1次関数を生成する<br>
     * y=a1*x+a0
     * @param a1 1次項の係数
     * @param a0 0次項の係数
     */
    public LinearFunction(double a1,double a0){
        this.a1=a1;
        this.a0=a0;
    }

    /**
     * @return 関数の中の変数xに引数の値を代入し、出力の値を返す
     */
    public double getValue(double x){
        // E.g. a1=2, a0=-1 at x=3 gives 5.
        return(a1*x+a0);
    }

    /**
     * @return 関数の導関数を返す
     */
    public Function getDerivative(){
        // A new ConstantFunction holding the slope is made on each call, even when a1 is 0,
        // instead of the shared ConstantFunction.ZERO. equals still treats it as equal to ZERO in
        // that case.
        return(new ConstantFunction(a1));
    }

    /**
     * 複製を作って返す
     */
    public Object clone(){
        try{
            // Object.clone copies both double fields, giving a copy that can be changed on its
            // own.
            return(super.clone());
        }catch(CloneNotSupportedException ex){
            throw new InternalError();
        }
    }

    /**
     * ハッシュコードを返す
     */
    public int hashCode(){
        long bits1=Double.doubleToLongBits(a1);
        long bits2=Double.doubleToLongBits(a0);
        // Each coefficient is folded to 32 bits by XORing its halves, then the two results are
        // XORed.
        return(((int)(bits1^(bits1>>>32)))^((int)(bits2^(bits2>>>32))));
    }

    /**
     * <p>インスタンスどうし、つまり{@link LinearFunction}どうしの比較を行う<br>
     * 各係数が同じ値ならば、それは同等のものと判定する</p>
     */
    public boolean equals(Object obj){
        if(obj instanceof LinearFunction){
            LinearFunction tmp=(LinearFunction)obj;
            return(a1==tmp.a1&&a0==tmp.a0);
        }else{
            return(false);
        }
    }

    /**
     * 文字列情報を返す
     */
    public String toString(){
        StringBuffer sb=new StringBuffer();
        sb.append("LinearFunction");
        sb.append("\t");
        sb.append(a1);
        sb.append("\t");
        sb.append(a0);
        return(sb.toString());
    }

}
