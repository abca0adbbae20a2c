/*
 * Reads every dictionary row through the DAO and puts its code and value into a shared static map.
 * Each construction builds a new map, so constructing an instance is how a reload is done.
 */
package com.evlavik.system.init.dictionary;

import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.DictionaryModel;

import java.util.ArrayList;
import java.util.HashMap;

public class DictionaryLoadInit{
    
    
    //字典表所有数据 code=val格式
    public static HashMap<String,String>  dicCodeAndValMap;
    
         /**
          * 构造函数调用service加载业务字典的数据初始化到内存中
          * 
          * @throws ServiceException
          *             查询字典数据发生异常时抛出
          */
         
         public DictionaryLoadInit() throws ServiceException{
        	 ArrayList<DictionaryModel> dictionaryList = (ArrayList<DictionaryModel>) DictionaryDao.queryList(null);   	
        	  if(null!=dictionaryList){
                  // A new map is built only for a non-null result; a null result leaves the
                  // previous map, or null before the first load.
                  dicCodeAndValMap = new HashMap<String,String>() ;
            	  for(int i=0 ;i<dictionaryList.size();i++){
            		  System.err.println(dictionaryList.get(i).getCode()+":"+dictionaryList.get(i).getVal());
            		  // When codes repeat, the later row's value replaces the earlier one.
            		  dicCodeAndValMap.put(dictionaryList.get(i).getCode(), dictionaryList.get(i).getVal());
            	  }
        	  }
         }
		
}
