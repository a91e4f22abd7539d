/*
 * Wraps a native body-composition routine behind one object whose public fields carry both the
 * inputs and the results. A caller assigns age, height, weight, a sex ordinal and ten encoded
 * impedance readings (two frequencies across five body segments), then calls getBodyComposition on
 * the same instance. main reads the result fields from that instance after the call and turns the
 * returned int into a BhErrorType by position. The native library is loaded in the static
 * initializer, which runs before either native method can be called. main is a self-contained demo
 * that sets fixed inputs, prints the status and SDK version, and then prints either the results or
 * a message about the rejected input.
 */
package com.zenretor.bhBodyComposition;

/**
 * The public fields are the whole interface to the native code: there is no constructor or setter,
 * so callers assign fields directly before the call and read them afterwards.
 */
public class BhBody270 {

	static{
	        // Runs once when the class is initialized, so the library is bound before any native
	        // method can be invoked; System.loadLibrary maps the bare name to the platform's file
	        // name and throws UnsatisfiedLinkError if no such file is found on java.library.path.
	        System.loadLibrary("bhBodyComposition");
	    }	
	
	    /**
	     * Returns a status code that main uses as an index into BhErrorType.values(), so the code
	     * must lie between 0 and the constant count minus one or that lookup throws
	     * ArrayIndexOutOfBoundsException; main reads the result fields only when the status maps
	     * to NONE.
	     */
	    public native int getBodyComposition();
	    /**
	     * main calls this after getBodyComposition and prints its result whatever status was
	     * returned.
	     */
	    public native String getSDKVersion();	
	    
	    /**
	     * Subject inputs: age in years, height in centimetres and weight in kilograms; bhSex holds
	     * a BhSex ordinal as a plain int, which main maps back with BhSex.values().
	     */
	    public int  	bhAge;
		public float  	bhHeightCm;
		public float  	bhWeightKg;
		public int    	bhSex;
		/**
		 * Encoded impedance inputs, one per segment at each of the two frequencies; they are long
		 * because sample values such as 2433844368 exceed Integer.MAX_VALUE (2147483647) and would
		 * not fit in an int.
		 */
		public long  	bhZ20KhzRightArmEnCode;
		public long  	bhZ20KhzLeftArmEnCode;
		public long  	bhZ20KhzTrunkEnCode;
		public long  	bhZ20KhzRightLegEnCode;
		public long  	bhZ20KhzLeftLegEnCode;
		public long  	bhZ100KhzRightArmEnCode;
		public long  	bhZ100KhzLeftArmEnCode;
		public long  	bhZ100KhzTrunkEnCode;
		public long  	bhZ100KhzRightLegEnCode;
		public long  	bhZ100KhzLeftLegEnCode;
		/**
		 * Decoded impedances in the same segment and frequency order; main never assigns them, so
		 * any value other than the default 0.0 that it prints has been written by the native call.
		 */
		public float  	bhZ20KhzRightArmDeCode;
		public float  	bhZ20KhzLeftArmDeCode;
		public float  	bhZ20KhzTrunkDeCode;
		public float  	bhZ20KhzRightLegDeCode;
		public float  	bhZ20KhzLeftLegDeCode;
		public float  	bhZ100KhzRightArmDeCode;
		public float  	bhZ100KhzLeftArmDeCode;
		public float  	bhZ100KhzTrunkDeCode;
		public float  	bhZ100KhzRightLegDeCode;
		public float  	bhZ100KhzLeftLegDeCode;	  

		/**
		 * Whole-body results, each followed by a ListMin/ListMax pair that main prints as the
		 * lower and upper bounds of that quantity's standard range.
		 */
		public float	bhWaterKg;												//01 水分-總水量kg
		public  float 	bhWaterKgListMin;			
		public float	bhWaterKgListMax;
		public float  	bhWaterICWKg;											//02 水分-細胞內水量kg
		public float    bhWaterICWKgListMin;			
		public float	bhWaterICWKgListMax;
		public float  	bhWaterECWKg;											//03 水分-細胞外水量kg
		public float    bhWaterECWKgListMin;			
		public float	bhWaterECWKgListMax;
		public float    bhMineralKg;											//04 無機鹽
		public float    bhMineralKgListMin;			
		public float	bhMineralKgListMax;
		public float    bhCellMassKg;											//05 身體細胞量kg
		public float    bhCellMassKgListMin;			
		public float	bhCellMassKgListMax;
		public float    bhSkeletalMuscleKg;									//06 骨骼肌量kg
		public float    bhSkeletalMuscleKgListMin;			
		public float	bhSkeletalMuscleKgListMax;
		public float    bhProteinKg;											//07 蛋白質含量kg
		public float    bhProteinKgListMin;			
		public float	bhProteinKgListMax;
		public float    bhBoneKg;												//08 骨量kg
		public float    bhBoneKgListMin;			
		public float	bhBoneKgListMax;
		public float    bhBodyFatKg;    										//09 脂肪重量kg
		public float    bhBodyFatKgListMin;    									
		public float    bhBodyFatKgListMax;    									
		public float    bhBodyFatFreeMassKg;    								//10 去脂體重kg
		public float    bhBodyFatFreeMassKgListMin;    									
		public float    bhBodyFatFreeMassKgListMax;    								
		public float    bhMuscleKg;    										//肌肉量kg
		public float    bhMuscleKgListMin;
		public float    bhMuscleKgListMax;
		/**
		 * Subcutaneous fat mass has no range pair of its own; the range fields that follow belong
		 * to the subcutaneous fat rate.
		 */
		public float    bhBodyFatSubCutKg;   								//11 皮下脂肪量kg
		public float    bhBodyFatSubCutRate;  								//12 皮下脂肪率%
		public float    bhBodyFatSubCutRateListMin;  								
		public float    bhBodyFatSubCutRateListMax;  								

		/**
		 * Integer levels, one for each quantity above that has a range pair, twelve in all; main
		 * prints none of them.
		 */
		public int    	bhWaterKgLevel;										//01 水分-總水量kg
		public int    	bhWaterICWKgLevel;										//02 水分-細胞內水量kg
		public int    	bhWaterECWKgLevel;										//03 水分-細胞外水量kg
		public int    	bhMineralKgLevel;										//04 無機鹽
		public int    	bhCellMassKgLevel;										//05 身體細胞量kg
		public int    	bhSkeletalMuscleKgLevel;								//06 骨骼肌量kg
		public int    	bhProteinKgLevel;										//07 蛋白質含量kg
		public int    	bhBoneKgLevel;											//08 骨量kg
		public int    	bhBodyFatKgLevel;    									//09 脂肪重量kg
		public int    	bhBodyFatFreeMassKgLevel;    							//10 去脂體重kg
		public int    	bhMuscleKgLevel;    									//肌肉量kg
		public int    	bhBodyFatSubCutRateLevel;  								//12 皮下脂肪率%

		/**
		 * Weight gets a range and a level here even though bhWeightKg itself is an input; main
		 * prints neither the bounds nor the level.
		 */
		public float	bhWeightKgListMin;
		public float	bhWeightKgListMax;
		public int  	bhWeightKgLevel;											   		

		/**
		 * BMI, fat rate, waist-hip ratio, obesity and visceral fat follow the same value, ListMin,
		 * ListMax, Level pattern, while muscle rate and ideal weight carry only a value.
		 */
		public float	bhBMI;													//02 人體質量指數(BMI)
		public float	bhBMIListMin;
		public float	bhBMIListMax;	                             										 
 	    public int  	bhBMILevel;										  									 
		public float   	bhBodyFatRate;                      					//03 脂肪率
		public float   	bhBodyFatRateListMin;
		public float   	bhBodyFatRateListMax;
		public int  	bhBodyFatRateLevel;                        					                                        
		public float  	bhMuscleRate;					              					//04 肌肉率%                                             
		public float	bhWHR;                                                  //05 腰臀比(WHR)
		public float	bhWHRListMin;
		public float	bhWHRListMax;			    							        
		public int   	bhWHRLevel;                      						//06 水準級別							    
		public float	bhObesity;							                    //07 肥胖度
		public float	bhObesityListMin;	
		public float    bhObesityListMax;
		public int   	bhObesityLevel;
		public float	bhIdealWeightKg;                              			//08 理想體重(Kg)
		/**
		 * bhVFAL is an int but its bounds are floats, so comparing them in Java promotes the int,
		 * for example 10 becomes 10.0f; bhBMR and its bounds mix types in the same way.
		 */
		public int   	bhVFAL;                               					//09內臟脂肪等級
		public float   	bhVFALListMin;                                                                  
		public float   	bhVFALListMax;                                                                    
		public int   	bhVFALLevel;
		/**
		 * Printed by main as a raw int; no enum in this file maps it to a name.
		 */
		public int   	bhBodyType;                                             //10 身體類型
		public int   	bhBMR;                                                  //11 基礎代謝量
		public float   	bhBMRListMin;
		public float   	bhBMRListMax;                                                           
 	    public int  	bhBMRLevel;                    							//12 水準級別	                       		                        
		/**
		 * The three control values are printed by main in reverse order: weight first, then
		 * muscle, then fat.
		 */
		public float   	bhBodyFatKgCon;                   						//13 體脂肪控制
		public float   	bhMuscleKgCon;                     						//14 肌肉量修正kg
		public float	bhWeightKgCon;                            				//15 體重修正kg
		public int   	bhBodyScore;                           					//16 身體得分(分)                                    	
		public int   	bhBodyAge;                             					//17 身體年齡(歲)                                      		
		/**
		 * Estimated kilocalories per 30 minutes for eighteen activities, each held as a whole
		 * number.
		 */
		public int   	bhWalking;                         	 					//01 行走 Kcal/30min
		public int   	bhGolf;                       		         			//02 高爾夫 Kcal/30min
		public int   	bhGateBall;                         					//03 門球 Kcal/30min
		public int   	bhTennis;                             					//04 網球 Kcal/30min
		public int   	bhBicycle;                                              //05 自行車 Kcal/30min
		public int   	bhBasketball;                                           //06 籃球 Kcal/30min
		public int   	bhSquash;                                               //07 壁球 Kcal/30min
		public int   	bhRacketBall;											//08 彈力球 Kcal/30min
		public int   	bhTaekwondo;                                            //09 跆拳道 Kcal/30min
		public int   	bhOrientalFencing;                                      //10 擊劍 Kcal/30min
		public int   	bhMountainClimbing;                                     //11 爬山 Kcal/30min
		public int   	bhSwim;                                                 //12 游泳 Kcal/30min
		public int   	bhAerobic;                                              //13 有氧操 Kcal/30min
		public int   	bhJogging;                                              //14 慢跑 Kcal/30min
		public int   	bhFootball;                                             //15 足球 Kcal/30 min
		public int   	bhRopeJumping;                                    		//16 跳繩 Kcal/30min
		public int   	bhBadminton;                                      		//17 羽毛球 Kcal/30min
		public int   	bhTableTennis;                                    		//18 乒乓球 Kcal/30min
		/**
		 * Segmental results for the trunk and the four limbs: fat mass, fat rate and muscle mass,
		 * five fields each, fifteen in all.
		 */
		public float   	bhBodyFatKgTrunk;                    	//01 體脂肪量-軀幹                  
		public float   	bhBodyFatKgLeftLeg;                   //02 體脂肪量-左腿體脂肪量
		public float   	bhBodyFatKgRightLeg;                  //03 體脂肪量-右腿體脂肪量                            
		public float   	bhBodyFatKgLeftArm;                  //04 體脂肪量-左手體脂肪量                 
		public float   	bhBodyFatKgRightArm;                 //05 體脂肪量-右手體脂肪量                            	  
		public float   	bhBodyFatRateTrunk;                    //06 體脂肪率%-軀幹                   
		public float   	bhBodyFatRateLeftLeg;                 //07 體脂肪率%-左腿體脂肪率
		public float   	bhBodyFatRateRightLeg;                 //08 體脂肪率%-右腿體脂肪率                           
		public float   	bhBodyFatRateLeftArm;                  //09 體脂肪率%-左手體脂肪率                 
		public float   	bhBodyFatRateRightArm;                 //10 體脂肪率%-右手體脂肪率                                                                           
		public float   	bhMuscleKgTrunk;                      //11 肌肉重量-軀幹肌肉量                   
		public float   	bhMuscleKgLeftLeg;                    //12 肌肉重量-左腿肌肉量
		public float   	bhMuscleKgRightLeg;                    //13 肌肉重量-右腿肌肉量                             	
		public float   	bhMuscleKgLeftArm;                    //14 肌肉重量-左手肌肉量                   
		public float   	bhMuscleKgRightArm;                   //15 肌肉重量-右手肌肉量  	  
	    /**
	     * Printed by main as kilocalories per day.
	     */
	    public int    	bhDCI;												//建議卡路里攝入量
	    
	    /**
	     * Demo driver: sets fixed inputs on one instance, runs the native calculation once and
	     * branches on the resulting status, using the BhErrorType and BhSex enums for display.
	     */
	    public static void main(String[] args) {
			
	    	BhBody270 mainBhBody270 = new BhBody270();
	    	BhErrorType bhErrorType ;
	    	
	    	mainBhBody270.bhAge					= 45;
	    	// 160.0 is a double literal, so the cast narrows it to the float field; 160.0f would
	    	// give the same value.
	    	mainBhBody270.bhHeightCm			= (float) 160.0;
	    		
	    	mainBhBody270.bhWeightKg			= (float) 65.0;	    	
	   
	    	// Stores the ordinal, so the declared order of BhSex constants decides the int that
	    	// getBodyComposition sees; reordering the enum changes the value sent without any
	    	// compile error.
	    	mainBhBody270.bhSex					= BhSex.MALE.ordinal();
	    	
	    	// The L suffix is required: without it 2433844368 is an int literal out of range and
	    	// the file does not compile. All ten codes are set before the call; any left unset
	    	// would stay 0.
	    	mainBhBody270.bhZ20KhzRightArmEnCode   = 2433844368L;
	    	mainBhBody270.bhZ20KhzLeftArmEnCode    = 3781622117L;
	    	mainBhBody270.bhZ20KhzTrunkEnCode      = 1349958013L;
	    	mainBhBody270.bhZ20KhzRightLegEnCode   = 1365295937L;
	    	mainBhBody270.bhZ20KhzLeftLegEnCode    = 1903359127L;
	    	mainBhBody270.bhZ100KhzRightArmEnCode  = 2447381468L;
	    	mainBhBody270.bhZ100KhzLeftArmEnCode   = 1909750593L;
	    	mainBhBody270.bhZ100KhzTrunkEnCode     = 2954962439L;
	    	mainBhBody270.bhZ100KhzRightLegEnCode  = 4036701847L;
	    	mainBhBody270.bhZ100KhzLeftLegEnCode   = 2421978775L;   	
	    		   		    	
    		// The native call reads the input fields, and values()[...] converts its status to a
    		// constant by position, so status 0 maps to the first declared BhErrorType constant.
    		bhErrorType = BhErrorType.values()[mainBhBody270.getBodyComposition()];
    		
			// The status and SDK version are printed before the switch, so both appear on every
			// run whatever the outcome.
			System.out.println("错误信息："+bhErrorType);
			System.out.println(mainBhBody270.getSDKVersion());
			
			// There is no default branch: a status that maps to a constant not listed here prints
			// nothing after the two lines above.
			switch (bhErrorType) {
				// Only this branch prints result fields; the other branches read input fields
				// alone.
				case NONE:
				
					System.out.println("體重(Kg)="+mainBhBody270.bhWeightKg);								
					System.out.println("身高(cm)="+mainBhBody270.bhHeightCm);
					System.out.println("年齡(歲)="+mainBhBody270.bhAge);
					// Maps the stored ordinal back to its BhSex constant, which works because
					// bhSex was set from an ordinal above; a value outside the enum's range would
					// throw here.
					System.out.println("性別="+BhSex.values()[mainBhBody270.bhSex]);
					// Echoes the encoded inputs exactly as assigned above, before the decoded
					// floats that follow.
					System.out.println("加密阻抗-20Khz右手="+mainBhBody270.bhZ20KhzRightArmEnCode);				
					System.out.println("加密阻抗-20Khz左手="+mainBhBody270.bhZ20KhzLeftArmEnCode);
					System.out.println("加密阻抗-20Khz躯干="+mainBhBody270.bhZ20KhzTrunkEnCode);
					System.out.println("加密阻抗-20Khz右脚="+mainBhBody270.bhZ20KhzRightLegEnCode);
					System.out.println("加密阻抗-20Khz左手="+mainBhBody270.bhZ20KhzLeftLegEnCode);
					System.out.println("加密阻抗-100Khz右手="+mainBhBody270.bhZ100KhzRightArmEnCode);
					System.out.println("加密阻抗-100Khz左手="+mainBhBody270.bhZ100KhzLeftArmEnCode);	
					System.out.println("加密阻抗-100Khz躯干="+mainBhBody270.bhZ100KhzTrunkEnCode);						
					System.out.println("加密阻抗-100Khz右脚="+mainBhBody270.bhZ100KhzRightLegEnCode);
					System.out.println("加密阻抗-100Khz左脚="+mainBhBody270.bhZ100KhzLeftLegEnCode);
					// Decoded impedances are printed in the same segment order as the encoded
					// ones, 20 kHz first and then 100 kHz.
					System.out.println("解密阻抗-20Khz右手="+mainBhBody270.bhZ20KhzRightArmDeCode);
					System.out.println("解密阻抗-20Khz左手="+mainBhBody270.bhZ20KhzLeftArmDeCode);	
					System.out.println("解密阻抗-20Khz躯干="+mainBhBody270.bhZ20KhzTrunkDeCode);						
					System.out.println("解密阻抗-20Khz右脚="+mainBhBody270.bhZ20KhzRightLegDeCode);
					System.out.println("解密阻抗-20Khz左手="+mainBhBody270.bhZ20KhzLeftLegDeCode);
					System.out.println("解密阻抗-100Khz右手="+mainBhBody270.bhZ100KhzRightArmDeCode);
					System.out.println("解密阻抗-100Khz左手="+mainBhBody270.bhZ100KhzLeftArmDeCode);
					System.out.println("解密阻抗-100Khz躯干="+mainBhBody270.bhZ100KhzTrunkDeCode);						
					System.out.println("解密阻抗-100Khz右脚="+mainBhBody270.bhZ100KhzRightLegDeCode);
					System.out.println("解密阻抗-100Khz左脚="+mainBhBody270.bhZ100KhzLeftLegDeCode);
									
					// Whole-body section: each quantity is printed with its value, then its range
					// Min and Max, the number concatenated directly after each label.
					System.out.println("全身体组成参数");	                   		                    		          
					System.out.println("水分量(Kg)="+mainBhBody270.bhWaterKg);	
					System.out.println("水分量(Kg)標準=Min"+mainBhBody270.bhWaterKgListMin);	
					System.out.println("水分量(Kg)標準=Max"+mainBhBody270.bhWaterKgListMax);	
					System.out.println("无机盐量(Kg)="+mainBhBody270.bhMineralKg);	
					System.out.println("无机盐量(Kg)標準=Min"+mainBhBody270.bhMineralKgListMin);	
					System.out.println("无机盐量(Kg)標準=Max"+mainBhBody270.bhMineralKgListMax);	
					System.out.println("骨量(Kg)="+mainBhBody270.bhBoneKg);
					System.out.println("骨量(Kg)標準=Min"+mainBhBody270.bhBoneKgListMin);	
					System.out.println("骨量(Kg)標準=Max"+mainBhBody270.bhBoneKgListMax);	
					System.out.println("脂肪量(Kg)="+mainBhBody270.bhBodyFatKg);	
					System.out.println("脂肪量(Kg)標準=Min"+mainBhBody270.bhBodyFatKgListMin);	 
					System.out.println("脂肪量(Kg)標準=Max"+mainBhBody270.bhBodyFatKgListMax);	 
					System.out.println("蛋白质量(Kg)="+mainBhBody270.bhProteinKg);	
					System.out.println("蛋白质量(Kg)標準=Min"+mainBhBody270.bhProteinKgListMin);	
					System.out.println("蛋白质量(Kg)標準=Max"+mainBhBody270.bhProteinKgListMax);	
					System.out.println("去脂体重(Kg)="+mainBhBody270.bhBodyFatFreeMassKg);	
					System.out.println("去脂体重(Kg)標準=Min"+mainBhBody270.bhBodyFatFreeMassKgListMin);	
					System.out.println("去脂体重(Kg)標準=Max"+mainBhBody270.bhBodyFatFreeMassKgListMax);	
					// Muscle rate has no range fields, so only its value is printed before the
					// muscle mass group.
					System.out.println("肌肉率(%)="+mainBhBody270.bhMuscleRate);	
			      	System.out.println("肌肉量(Kg)="+mainBhBody270.bhMuscleKg);	
					System.out.println("肌肉量(Kg)標準=Min"+mainBhBody270.bhMuscleKgListMin);	
					System.out.println("肌肉量(Kg)標準=Max"+mainBhBody270.bhMuscleKgListMax);	
			      	System.out.println("骨骼肌量(Kg)="+mainBhBody270.bhSkeletalMuscleKg);
					System.out.println("骨骼肌量(Kg)標準=Min"+mainBhBody270.bhSkeletalMuscleKgListMin);	
					System.out.println("骨骼肌量(Kg)標準=Max"+mainBhBody270.bhSkeletalMuscleKgListMax);	
			      	System.out.println("细胞外水量(Kg)="+mainBhBody270.bhWaterECWKg);			
					System.out.println("细胞外水量(Kg)標準=Min"+mainBhBody270.bhWaterECWKgListMin);	
					System.out.println("细胞外水量(Kg)標準=Max"+mainBhBody270.bhWaterECWKgListMax);	  
				    System.out.println("细胞内水量(Kg)="+mainBhBody270.bhWaterICWKg);	
					System.out.println("细胞内水量(Kg)標準=Min"+mainBhBody270.bhWaterICWKgListMin);	
					System.out.println("细胞内水量(Kg)標準=Max"+mainBhBody270.bhWaterICWKgListMax);	
				    System.out.println("身体细胞量(Kg)="+mainBhBody270.bhCellMassKg );
				    System.out.println("身体细胞量(Kg)標準=Min"+mainBhBody270.bhCellMassKgListMin);	
					System.out.println("身体细胞量(Kg)標準=Max"+mainBhBody270.bhCellMassKgListMax);	  
					// Subcutaneous fat mass is printed alone, while the Min and Max that follow
					// belong to the subcutaneous fat rate.
					System.out.println("皮下脂肪量(Kg)="+mainBhBody270.bhBodyFatSubCutKg);	 
					System.out.println("皮下脂肪率(%)="+mainBhBody270.bhBodyFatSubCutRate);	
					System.out.println("皮下脂肪率(%)標準=Min"+mainBhBody270.bhBodyFatSubCutRateListMin);	
					System.out.println("皮下脂肪率(%)標準=Max"+mainBhBody270.bhBodyFatSubCutRateListMax);	 
					System.out.println("身體類型="+mainBhBody270.bhBodyType);
					// bhBMR is an int, so it prints without a decimal point while its float bounds
					// print with one, for example 1400 beside 1300.0.
					System.out.println("基础代谢量(Kcal/day)="+mainBhBody270.bhBMR);	  
					System.out.println("基础代谢量(Kcal/day)標準=Min"+mainBhBody270.bhBMRListMin);	  
					System.out.println("基础代谢量(Kcal/day)標準=Max"+mainBhBody270.bhBMRListMax);    
					System.out.println("建议卡路里摄入量(Kcal/Day)="+mainBhBody270.bhDCI);	  
					System.out.println("身体得分(分)="+mainBhBody270.bhBodyScore);
					System.out.println("身体年齡(歲)="+mainBhBody270.bhBodyAge);	   
					System.out.println("内脏脂肪等级="+mainBhBody270.bhVFAL);	
					System.out.println("内脏脂肪等级標準=Min"+mainBhBody270.bhVFALListMin);	  
					System.out.println("内脏脂肪等级標準=Max"+mainBhBody270.bhVFALListMax);  
					System.out.println("人体质量指数BMI="+mainBhBody270.bhBMI);	
					System.out.println("人体质量指数BMI標準=Min"+mainBhBody270.bhBMIListMin);	  
					System.out.println("人体质量指数BMI標準=Max"+mainBhBody270.bhBMIListMax);		  
					System.out.println("脂肪率="+mainBhBody270.bhBodyFatRate);
					System.out.println("脂肪率標準=Min"+mainBhBody270.bhBodyFatRateListMin);	  
					System.out.println("脂肪率標準=Max"+mainBhBody270.bhBodyFatRateListMax); 	 	       	 
			       	System.out.println("腰臀比="+mainBhBody270.bhWHR);
					System.out.println("腰臀比標準=Min"+mainBhBody270.bhWHRListMin);	  
					System.out.println("腰臀比標準=Max"+mainBhBody270.bhWHRListMax);
			      	System.out.println("肥胖度="+mainBhBody270.bhObesity);
					System.out.println("肥胖度標準=Min"+mainBhBody270.bhObesityListMin);	  
					System.out.println("肥胖度標準=Max"+mainBhBody270.bhObesityListMax); 		 
			       	System.out.println("理想体重="+mainBhBody270.bhIdealWeightKg);
					System.out.println("体重控制="+mainBhBody270.bhWeightKgCon);		  
					System.out.println("肌肉控制="+mainBhBody270.bhMuscleKgCon);		 
					System.out.println("体脂控制="+mainBhBody270.bhBodyFatKgCon); 				    		       					 				
					// Exercise estimates, one line per activity in the same order as the fields
					// are declared.
					System.out.println("30min运动消耗-步行="+mainBhBody270.bhWalking);	 
					System.out.println("30min运动消耗-高爾夫="+mainBhBody270.bhGolf);
					System.out.println("30min运动消耗-門球="+mainBhBody270.bhGateBall );
					System.out.println("30min运动消耗-網球="+mainBhBody270.bhTennis);
					System.out.println("30min运动消耗-自行車="+mainBhBody270.bhBicycle);
		      		System.out.println("30min运动消耗-籃球="+mainBhBody270.bhBasketball);
		      		System.out.println("30min运动消耗-壁球="+mainBhBody270.bhSquash);
		      		System.out.println("30min运动消耗-彈力球="+mainBhBody270.bhRacketBall);
		      		System.out.println("30min运动消耗-跆拳道="+mainBhBody270.bhTaekwondo);
		      		System.out.println("30min运动消耗-擊劍="+mainBhBody270.bhOrientalFencing);
		      		System.out.println("30min运动消耗-爬山="+mainBhBody270.bhMountainClimbing);
		      		System.out.println("30min运动消耗-游泳="+mainBhBody270.bhSwim);
		      		System.out.println("30min运动消耗-有氧操="+mainBhBody270.bhAerobic);
		      		System.out.println("30min运动消耗-慢跑="+mainBhBody270.bhJogging);
		      		System.out.println("30min运动消耗-足球="+mainBhBody270.bhFootball);
		      		System.out.println("30min运动消耗-跳繩="+mainBhBody270.bhRopeJumping);
		      		System.out.println("30min运动消耗-羽毛球="+mainBhBody270.bhBadminton);
		      		System.out.println("30min运动消耗-乒乓球="+mainBhBody270.bhTableTennis);   
		      		// Segmental section: fat mass, then fat rate, then muscle mass, each for the
		      		// trunk, left leg, right leg, left arm and right arm in turn.
		      		System.out.println("節段分析-軀幹體脂量="+mainBhBody270.bhBodyFatKgTrunk);
		      		System.out.println("節段分析-左腳體脂量="+mainBhBody270.bhBodyFatKgLeftLeg);
		      		System.out.println("節段分析-右腳體脂量="+mainBhBody270.bhBodyFatKgRightLeg);
		      		System.out.println("節段分析-左手體脂量="+mainBhBody270.bhBodyFatKgLeftArm);
		      		System.out.println("節段分析-右手體脂量="+mainBhBody270.bhBodyFatKgRightArm);
		      		System.out.println("節段分析-軀幹體脂率="+mainBhBody270.bhBodyFatRateTrunk);
		      		System.out.println("節段分析-左腳體脂率="+mainBhBody270.bhBodyFatRateLeftLeg);
		      		System.out.println("節段分析-右腳體脂率="+mainBhBody270.bhBodyFatRateRightLeg);
		      		System.out.println("節段分析-左手體脂率="+mainBhBody270.bhBodyFatRateLeftArm);
		      		System.out.println("節段分析-右手體脂率="+mainBhBody270.bhBodyFatRateRightArm);
		      		System.out.println("節段分析-軀幹肌肉量="+mainBhBody270.bhMuscleKgTrunk);
					System.out.println("節段分析-軀幹肌肉量="+mainBhBody270.bhMuscleKgLeftLeg);	  
					System.out.println("節段分析-軀幹肌肉量="+mainBhBody270.bhMuscleKgRightLeg);
		      		System.out.println("節段分析-軀幹肌肉量="+mainBhBody270.bhMuscleKgLeftArm);
		      		System.out.println("節段分析-軀幹肌肉量="+mainBhBody270.bhMuscleKgRightArm);								
								
					// Ends the NONE branch so control does not fall through into the AGE message.
					break;
				// Input-error branches print the offending input after the range quoted in the
				// message; the ranges exist only in these strings, since nothing in this class
				// checks the inputs against them.
				case  AGE :	
					System.out.println("AGE 錯誤類型,範圍6~99,當前值"+mainBhBody270.bhAge);					
					break;
				case  HEIGHT :	
					System.out.println("HEIGHT 錯誤,範圍90~220,當前值"+mainBhBody270.bhHeightCm);					
					break;
				case  WEIGHT :	
					System.out.println("WEIGHT 錯誤,範圍10.0~200.0,當前值"+mainBhBody270.bhWeightKg);					
					break;
				case  SEX :	
					System.out.println("SEX 錯誤類型,範圍0~1,當前值"+mainBhBody270.bhSex);			
					break;	
				// Impedance branches print only a fixed message naming the segment and the quoted
				// range, with no field appended; five segment branches cover both the 20 kHz and
				// the 100 kHz readings.
				case  IMPEDANCE_RIGHT_ARM :	
					System.out.println("右手阻抗錯誤,範圍200~1200,當前值");			
					break;
				case  IMPEDANCE_LEFT_ARM :	
					System.out.println("左手阻抗錯誤,範圍200~1200,當前值");			
					break;
				case  IMPEDANCE_RIGHT_LEG :	
					System.out.println("右脚阻抗錯誤,範圍200~1200,當前值");			
					break;
				case  IMPEDANCE_LEFT_LEG :	
					System.out.println("左脚阻抗錯誤,範圍200~1200,當前值");			
					break;						
				case  IMPEDANCE_TRUNK :	
					System.out.println("躯干阻抗錯誤,範圍200~1200,當前值");			
					// Like every branch, this one ends with break, so exactly one message group
					// prints for each listed status.
					break;									
			}	
	 	
		}	    
}
