/*
 * Holds a mutable complex number with public real and imaginary parts. Each arithmetic method
 * returns a new instance and leaves both operands unchanged, and the magnitude can be read back
 * rounded to an int.
 */
package com.talvevio.vting.utils.fft;

public class Complex {

    public double real;
    public double image;

    public Complex(){
        real=0.0;
        image=0.0;
    }

    public Complex(double real,double image){
        this.real=real;
        this.image=image;
    }

    public Complex(int real,int image){
        this.real=Float.valueOf(real).floatValue();
        this.image=Float.valueOf(image).floatValue();
    }

    public Complex(double real){
        this.real=real;
        this.image=0;
    }

    //乘法
    public Complex cc(Complex c){
        // Uses (a+bi)(c+di) = (ac-bd) + (ad+bc)i, so (1+2i)(3+4i) gives -5+10i.
        Complex newc=new Complex();
        newc.real=this.real*c.real-this.image*c.image;
        newc.image=this.real*c.image+this.image*c.real;
        return newc;
    }

    //加法
    public Complex sum(Complex c){
        Complex newc=new Complex();
        newc.real=this.real+c.real;
        newc.image=this.image+c.image;
        return newc;
    }

    //减法
    public Complex cut(Complex c){
        Complex newc=new Complex();
        newc.real=this.real-c.real;
        newc.image=this.image-c.image;
        return newc;
    }

    /**
     * Returns the modulus sqrt(real²+image²) rounded to the nearest int, so 3+4i gives 5.
     */
    public int getIntValue(){
        double value=real*real+image*image;
        value=Math.sqrt(value);
        return (int)Math.round(value);
    }

}
