/*
 * Reads region lookup lists from the database through MyBatis: provinces, cities by province,
 * areas by city, towns by county and districts by a caller-built filter. Each static method opens
 * its own SqlSession from the shared factory in SqlSessionUtil, gets a ProvinceMapper, runs one
 * mapper call and closes the session in finally, so no session outlives a call. Any exception,
 * including failure to open the session, is rethrown as ServiceException with CONNECT_DB_FAIL and
 * the full stack trace as its message. No method commits.
 */
package com.evlavik.dao.userInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.userInfo.ProvinceMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AreaModel;
import com.evlavik.model.db.CityModel;
import com.evlavik.model.db.DistrictsModel;
import com.evlavik.model.db.ProvinceModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class ProvinceDao {

    public static List<ProvinceModel> queryProvinceLst() throws ServiceException{
        // Declared outside the try so it can be returned after finally; MyBatis returns an empty
        // list rather than null when a list query matches no rows.
        List<ProvinceModel> record =null;
        // Left null until opened so finally only closes a session that was actually obtained.
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ProvinceMapper userMapper = session.getMapper(ProvinceMapper.class);
            record = userMapper.queryProvinceLst();
        } catch (Exception e) {
            // Wrapping keeps callers to one checked type; the full stack trace travels as the
            // message text.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }
    public static List<CityModel> queryCityLst(String  provinceid) throws ServiceException{
        List<CityModel> record =null;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ProvinceMapper userMapper = session.getMapper(ProvinceMapper.class);
            // The province id travels as a property of a CityModel parameter object, so the mapper
            // statement reads provinceid from it rather than a bare string.
            CityModel cityModel = new CityModel();
            cityModel.setProvinceid(provinceid);
            record = userMapper.queryCityLst(cityModel);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }
    public static List<AreaModel> queryAreaLst(String largecityid) throws ServiceException{
        List<AreaModel> record =null;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ProvinceMapper mapper = session.getMapper(ProvinceMapper.class);
            AreaModel model = new AreaModel();
            // The larger city's id is put in the cityid field of an AreaModel, the same field
            // queryTownLst uses for a county id.
            model.setCityid(largecityid);
            record = mapper.queryAreaLst(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    public static List<AreaModel> queryTownLst(String countyid) throws ServiceException{
        List<AreaModel> record =null;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ProvinceMapper mapper = session.getMapper(ProvinceMapper.class);
            AreaModel model = new AreaModel();
            // A county id is stored in cityid, so the mapper's queryTownLst statement must read
            // cityid to find it.
            model.setCityid(countyid);
            record = mapper.queryTownLst(model);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

    public static List<DistrictsModel> queryDistrictLst(DistrictsModel districtsModel) throws ServiceException{
        List<DistrictsModel> record =null;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            ProvinceMapper mapper = session.getMapper(ProvinceMapper.class);

            // The caller's model is passed unchanged as the query parameter; this method builds no
            // filter of its own.
            record = mapper.queryDistrictLst(districtsModel);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

}
