/*
 * Stores order comments and pages through them, and on insert may also award points to the
 * commenting member. add reads a points cap and a per-comment amount from the dictionary, counts
 * the member's earlier comment points, inserts the comment, and, while under the cap, writes a
 * points record and raises the member's total, all in one transaction. queryByList and
 * queryByCount take the same branch on the model's type, so a page and its total come from
 * matching queries.
 */
package com.evlavik.dao.orderComment;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.common.DictionaryMapper;
import com.evlavik.data.integralrecord.IntegralrecordMapper;
import com.evlavik.data.orderComment.OrderCommentMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberIntegralModel;
import com.evlavik.model.db.OrderCommentModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class OrderCommentDao {
	/**
	 * The comment insert and the optional points (record and member total) share one session and one commit; any
	 * failure rolls both back. Returns 1 only on success.
	 */
	public static int add(OrderCommentModel model) throws ServiceException {
        SqlSession sqlSession = null;
        int flag = 0;
        ServiceException se = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            OrderCommentMapper mapper = sqlSession.getMapper(OrderCommentMapper.class);
    		DictionaryMapper tbmapper = sqlSession.getMapper(DictionaryMapper.class);
    		IntegralrecordMapper integralmapper = sqlSession.getMapper(IntegralrecordMapper.class);
    		
    		// Both dictionary values are parsed inside the try. A missing code or a non-numeric
    		// value throws, which rolls back and surfaces as CONNECT_DB_FAIL carrying that
    		// exception's message.
    		int interger_max = Constant.formatIntegerNum(Integer.parseInt(tbmapper.queryByCode("COMMENT_INTEGRAL_MAX").getVal()));//订单评论获取积分上限
    		float interger_one = Constant.formatFloat2Num(Float.parseFloat(tbmapper.queryByCode("COMMENT_INTEGRAL").getVal()));//订单评论单次获取积分
    		
			MemberIntegralModel integralModel = new MemberIntegralModel();
			integralModel.setFlag("1");
			integralModel.setMember_id(model.getMember_id());
			// Type "0" maps to objtype "3" and any other type, null included, maps to "4", so the
			// cap is counted separately per kind of comment; the record written below uses the
			// same mapping.
			integralModel.setObjtype(StringUtils.equals(model.getType(), "0") ? "3" : "4");
			// The count is taken before this comment's points are written, so it covers earlier
			// awards only.
			int comNum = integralmapper.queryByMemberId(integralModel);
			
            
			if(mapper.add(model) < 1) {
                se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                throw se;
            }
			
			// The test is strict less-than. With a cap of 5, a member holding 4 matching records
			// gets one more award and one holding 5 gets none, while the comment itself is still
			// saved.
			if(comNum < interger_max){
				MemberIntegralModel integralModel1 = new MemberIntegralModel();
				integralModel1.setId(UUID.randomUUID().toString());
				integralModel1.setDate_time(DateUtil.getCurrDateTime());
				integralModel1.setIntegral(interger_one);
				integralModel1.setInfo("订单评论获取积分");
				integralModel1.setFlag("1");
				integralModel1.setMember_id(model.getMember_id());
				integralModel1.setObjid(model.getOrder_id());
				if(StringUtils.equals(model.getType(), "0")){
					integralModel1.setObjtype("3");
				}else{
					integralModel1.setObjtype("4");
				}
				
				if(integralmapper.add(integralModel1) < 1){
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
	                throw se;
				}
				// the member's total gets the same points, as finishing an order does
				UserModel member = new UserModel();
				member.setId(model.getMember_id());
				member.setIntegral(interger_one);
				if(sqlSession.getMapper(UserMapper.class).updateIntegral(member) < 1){
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
	                throw se;
				}
			}
			
			
            // flag becomes 1 only after every write has passed its row check, and commit(true)
            // forces the commit through MyBatis.
            flag = 1;
            sqlSession.commit(true);
        } catch (Exception e) {
            if(sqlSession != null){
                sqlSession.rollback(true);
            }
            // A ServiceException raised above keeps its error code and message; any other
            // exception becomes CONNECT_DB_FAIL with only its message, not the stack trace.
            if(se != null){
                throw new ServiceException(se.getErrorCode(), se.getMessage());
            }else{
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
            }
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        return flag;
    }
	
    public static List<OrderCommentModel> queryByList(OrderCommentModel model) throws ServiceException {
        SqlSession sqlSession = null;
        List<OrderCommentModel> record = null;
        try {
            // Pagination is converted in place before the query, as in the other list methods; the
            // count query skips this step.
            model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            OrderCommentMapper mapper = sqlSession.getMapper(OrderCommentMapper.class);
            // StringUtils.equals is null-safe, so a null type goes to queryByProList, and
            // queryByCount branches the same way. A null result is returned as is.
            if(StringUtils.equals(model.getType(), "0")){
            	record = mapper.queryByList(model);
            }else{
            	record = mapper.queryByProList(model);
            }
            
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        return record;
    }
    
    public static int queryByCount(OrderCommentModel model) throws ServiceException {
        SqlSession sqlSession = null;
        int record = 0;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            OrderCommentMapper mapper = sqlSession.getMapper(OrderCommentMapper.class);

            if(StringUtils.equals(model.getType(), "0")){
            	record = mapper.queryByCount(model);
            }else{
            	record = mapper.queryByProCount(model);
            }
            
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        return record;
    }
}
