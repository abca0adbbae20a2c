/*
 * Reads back-queue rows through OrderBackQueueMapper as a paged list and as the matching total.
 * Each call opens its own MyBatis session and closes it in finally. Any failure, including a
 * missing pagination object, surfaces as a ServiceException with CONNECT_DB_FAIL and the full
 * stack trace.
 */
package com.evlavik.dao.orderBackQueue;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.orderBackQueue.OrderBackQueueMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.consume.QueueListRequestParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class OrderBackQueueDao {

    public static List<OrderBackQueueModel> queryByList(QueueListRequestParam param) throws ServiceException {
        SqlSession sqlSession = null;
        List<OrderBackQueueModel> record = null;
        try {
            // The page field is overwritten with what SysCode.getPager derives from page and rows,
            // so the param is changed in place; passing the same object again would run the
            // conversion on the already converted value. queryByCount leaves pagination alone.
            param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(), param.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            OrderBackQueueMapper mapper = sqlSession.getMapper(OrderBackQueueMapper.class);
            record = mapper.queryByList(param);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        // A null mapper result becomes an empty list, so callers can iterate without a null check.
        if(record == null){
            record = new ArrayList<OrderBackQueueModel>();
        }
        return record;
    }

    public static int queryByCount(QueueListRequestParam param) throws ServiceException {
        SqlSession sqlSession = null;
        int record = 0;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            OrderBackQueueMapper mapper = sqlSession.getMapper(OrderBackQueueMapper.class);
            record = mapper.queryByCount(param);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        return record;     }


}
