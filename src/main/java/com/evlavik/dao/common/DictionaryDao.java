/*
 * Reads dictionary entries, serving single codes from the in-memory map
 * DictionaryLoadInit.dicCodeAndValMap and falling back to the database on a miss. queryByCode
 * writes values found in the database back into that shared map, so later lookups of the same code
 * skip the query; queryList always queries and never touches the map.
 */
package com.evlavik.dao.common;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.common.DictionaryMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.common.DictionaryModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class DictionaryDao {


    /**
     * 通过code查询字典内容
     * @param code
     * @return
     * @throws ServiceException
     */
    public static DictionaryModel queryByCode(String code) throws ServiceException {
        SqlSession  session = null;
        // A cache hit returns a new model holding only code and val; its other fields stay unset,
        // unlike a model loaded from the database.
        DictionaryModel dictionaryModel = new DictionaryModel();
        dictionaryModel.setCode(code);
        dictionaryModel.setVal(DictionaryLoadInit.dicCodeAndValMap.get(code));
        // A null or empty cached value counts as a miss, so a code stored with an empty value is
        // fetched from the database on every call.
        if(dictionaryModel.getVal() == null || dictionaryModel.getVal().equals("")){
            try {
                session = SqlSessionUtil.getSessionFactory().openSession();
                DictionaryMapper businessMapper = session.getMapper(DictionaryMapper.class);
                dictionaryModel = businessMapper.queryByCode(code);
                if (dictionaryModel != null) {
                    // Only the value is cached, under the requested code; a row whose value is
                    // null or empty is stored but still misses next time under the check above.
                    DictionaryLoadInit.dicCodeAndValMap.put(code,dictionaryModel.getVal());
                }
            } catch (Exception ex) {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(ex));
            } finally {
                if (session != null) {
                    session.close();
                }
            }
            // Checked after the session is closed, so an absent code raises GET_DICTIONARY_FAILED
            // rather than the CONNECT_DB_FAIL used for query errors.
            if(dictionaryModel == null ){
                throw new ServiceException(AppErrorCode.GET_DICTIONARY_FAILED,"获取字典配置项："+code +"失败。");
            }
        }
        return dictionaryModel;
    }

    public static List<DictionaryModel> queryList(DictionaryModel model) throws ServiceException {
        SqlSession session = null;
        List<DictionaryModel> list;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            DictionaryMapper mapper = session.getMapper(DictionaryMapper.class);
            list = mapper.selectAllDictionary(model);
        } catch (Exception ex) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(ex));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        // A null mapper result becomes an empty list, so callers can iterate without a null check.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
