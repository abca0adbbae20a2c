/*
 * Pages through red packet records, returns their total and fetches a single record by id. While
 * listing, it expires the time-limited records on the current page whose end time has passed,
 * commits that change, and queries the page again so the returned list shows the updated rows.
 */
package com.evlavik.dao.redPacket;

import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.redPacket.RedPacketRecordMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketRecordModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class RedPacketRecordDao {

    public static List<RedPacketRecordModel> queryByList(RedPacketRecordModel model) throws ServiceException {
        SqlSession sqlSession = null;
        List<RedPacketRecordModel> record = null;
		ServiceException se = null;
        try {
            // The page value is converted in place once; the re-query further down reuses the
            // converted value rather than converting again.
            model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketRecordMapper mapper = sqlSession.getMapper(RedPacketRecordMapper.class);
            record = mapper.queryByList(model);
			if(record != null && record.size() >0){
				List<String> ids = new ArrayList<String>();
				// Only rows with time_limit "1" are checked. A row expires when
				// DateUtil.compareDate returns 1 for the current time from DateUtil.getNowPlusTime
				// against its end time. Only rows on this page are checked, so expired rows on
				// other pages stay unchanged until they are listed.
				String nowTime = DateUtil.getNowPlusTime();
				
				for(RedPacketRecordModel m : record){
					if(StringUtils.equals(m.getTime_limit(), "1")){
						String enddate = m.getEnd_time();
						int flag = DateUtil.compareDate(nowTime, enddate, "yyyy-MM-dd HH:mm:ss");
						if(flag == 1){
							ids.add(m.getId());
						}
					}
				}
				
				if(ids.size()>0){
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("idList", ids);
					// Both updates use the same id list and each must touch a row; if the second
					// fails, the first is rolled back with it.
					if(mapper.updateRecord(map) < 1){
						se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		                throw se;
					}
					
					if(mapper.updateDetail(map) < 1){
						se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		                throw se;
					}
					sqlSession.commit(true);
					// The re-query runs after the commit, so the caller gets the rows as updated.
					// With no expired rows, the first result is returned unchanged, possibly null.
					record = mapper.queryByList(model);
				}
			}
            
        } catch (Exception e) {
            if(sqlSession != null){
                sqlSession.rollback(true);
            }
            // ServiceExceptions raised in this method pass through unchanged; other failures
            // become CONNECT_DB_FAIL carrying the full stack trace.
            if(se != null){
                throw se;
            }else{
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
            }
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        return record;
    }
    
    /**
     * The count runs no expiry check and no pagination conversion, and it does not commit.
     */
    public static int queryByCount(RedPacketRecordModel model) throws ServiceException {
        SqlSession sqlSession = null;
        int record = 0;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketRecordMapper mapper = sqlSession.getMapper(RedPacketRecordMapper.class);
            record = mapper.queryByCount(model);
            
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        return record;
    }
    
	public static RedPacketRecordModel queryById(String redpacketid) throws ServiceException {
        SqlSession sqlSession = null;
        RedPacketRecordModel model = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			RedPacketRecordMapper mapper = sqlSession.getMapper(RedPacketRecordMapper.class);
            model = mapper.queryById(redpacketid);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        return model;
    }
}
