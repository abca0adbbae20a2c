/*
 * Reads and writes shop-info rows through MyBatis mappers, with one static method per database
 * operation. Each method opens its own SqlSession from the shared factory, calls one mapper method
 * and closes the session in a finally block, so no session outlives a call and the methods share
 * no state. Every method except queryByCount commits before returning. Any exception, whether from
 * opening the session or from the mapper, is rethrown as a ServiceException with the
 * CONNECT_DB_FAIL code. Most methods attach the full stack trace as text, while add attaches only
 * the exception message.
 */
package com.evlavik.dao.shop;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.food.FoodShopMapper;
import com.evlavik.data.shop.ShopMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class ShopDao {
    /**
     * Returns the single record that ShopMapper.queryModel yields for the given filter model,
     * passed through as the mapper returns it.
     */
    public static ShoppingShopInfoModel queryModel(ShoppingShopInfoModel shop) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopMapper dao = sqlSession.getMapper(ShopMapper.class);

            ShoppingShopInfoModel record = dao.queryModel(shop);
            // In MyBatis, a plain commit() commits the JDBC transaction only when the session has
            // pending writes, so after this read it mainly ends the session's work before close.
            sqlSession.commit();
            return record;
        } catch (Exception e) {
            // Wrapping gives callers one checked exception type, and the whole stack trace is
            // rendered to a string and carried as the detail text.
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            // sqlSession is still null if openSession itself threw, which is why it is checked
            // before close.
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }
    /**
     * Inserts one shop through ShopMapper.add and returns the mapper's affected-row count. On
     * failure only e.getMessage() goes into the ServiceException, so no stack trace travels with
     * it.
     */
    public static int add(ShoppingShopInfoModel queryConditionModel)
            throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopMapper dao = sqlSession.getMapper(ShopMapper.class);

            int record = dao.add(queryConditionModel);
            // The insert becomes durable only through this commit, because the session was opened
            // without auto-commit.
            sqlSession.commit();
            return record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    e.getMessage());
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }


    /**
     * Looks up one shop by its id string through ShopMapper.queryById.
     */
    public static ShoppingShopInfoModel queryById(String foodShopId) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopMapper dao = sqlSession.getMapper(ShopMapper.class);

            ShoppingShopInfoModel record = dao.queryById(foodShopId);
            sqlSession.commit();
            return  record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }

    /**
     * Unlike every other write here, this goes through FoodShopMapper.updateBySelective with a
     * FoodShopModel instead of ShopMapper, and it returns that mapper's row count.
     */
    public static int update(FoodShopModel model) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            FoodShopMapper dao = sqlSession.getMapper(FoodShopMapper.class);
            int record = dao.updateBySelective(model);
            sqlSession.commit();
            return record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }

    /**
     * Runs a selective update through ShopMapper and returns its row count. commit(true) forces
     * the commit even if MyBatis does not consider the session dirty, whereas update uses a plain
     * commit().
     */
    public static int updateInfo(ShoppingShopInfoModel queryConditionModel) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopMapper dao = sqlSession.getMapper(ShopMapper.class);

            int record = dao.updateBySelective(queryConditionModel);
            sqlSession.commit(true);

            return record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }


    /**
     * Returns the single record that ShopMapper.queryInfoModel produces for the given model.
     */
    public static ShoppingShopInfoModel queryInfoModel(ShoppingShopInfoModel model) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopMapper dao = sqlSession.getMapper(ShopMapper.class);

            ShoppingShopInfoModel record = dao.queryInfoModel(model);
            sqlSession.commit();
            return  record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }

    public static List<ShoppingShopInfoModel> queryByList(ShoppingShopInfoModel model) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            // The model's page value is replaced in place by SysCode.getPager(page, rows) before
            // the query. This changes the caller's object, so passing the same model twice runs
            // getPager on the already converted value. A null pagination throws here, before any
            // session opens, and surfaces as CONNECT_DB_FAIL.
            model.getPagination().setPage(
                    SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopMapper dao = sqlSession.getMapper(ShopMapper.class);

            List<ShoppingShopInfoModel> record = dao.queryByList(model);
            sqlSession.commit();
            return  record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }

    /**
     * Returns the mapper's count for a model of the same type queryByList takes. It does not call
     * getPager, and it closes the session without committing.
     */
    public static int queryByCount(ShoppingShopInfoModel model) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopMapper dao = sqlSession.getMapper(ShopMapper.class);

            int record = dao.queryByCount(model);
            return  record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }
}
